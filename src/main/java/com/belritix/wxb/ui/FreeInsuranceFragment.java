/*
 * Lists insurance products fetched from the server, with a banner carousel as the list header.
 * onCreateView builds the views and then runs loadBanner and refreshData. refreshData queues a
 * ChargeInsuranceListRequest whose callbacks fill items through updateList and choose between the
 * loading, content and no-network panels through updateViewState. One Handler drives both the
 * five-second carousel and the one-second delayed refresh. Login, logout, network reconnects and
 * taps on the no-network panel also trigger a fetch, and onDestroyView cancels the tagged requests
 * and removes the EventBus and login registrations.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.viewpagerindicator.CirclePageIndicator;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.manager.LoginStateListener;
import com.belritix.wxb.manager.LogoutListener;
import com.belritix.wxb.adapter.InsuranceAdapter;
import com.belritix.wxb.model.AppConfig;
import com.belritix.wxb.model.Banner;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.net.NetworkChangeEvent;
import com.belritix.wxb.request.ApiResult;
import com.belritix.wxb.request.ChargeInsuranceListRequest;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.view.WrapContentImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class FreeInsuranceFragment extends BaseFragment {

	private final String TAG = FreeInsuranceFragment.class.getSimpleName();

	protected Context context;

	private ViewGroup noNetworkView;
	private ViewGroup loadingView;
	private ViewGroup contentView;

	private LinearLayout entryLayout;

	private FrameLayout bannerContainer;
	ViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;

	PullToRefreshListView listView;
	Button actionButton;

	RequestQueue requestQueue;

	private LoginManager loginManager;
	InsuranceAdapter listAdapter;

	ArrayList<InsuranceProduct> items = new ArrayList<InsuranceProduct>();

	/**
	 * Calls refreshData directly on whatever thread LoginManager notifies from, whereas the logout
	 * listener below posts to handler first.
	 */
	private LoginStateListener stateListener = new LoginStateListener() {

		@Override
		public void onStateChanged(ApiResult result) {
			refreshData();
		}
	};

	private LogoutListener logoutListener = new LogoutListener() {

		@Override
		public void onLogout() {
			// Posting runs refreshData on the thread that created handler, the one that
			// constructed the fragment.
			handler.post(new Runnable() {

				@Override
				public void run() {
					refreshData();
				}
			});
		}
	};

	Handler handler = new Handler();

	/**
	 * Moves the banner one page forward every 5000 ms and wraps around. With 3 pages at index 2,
	 * position becomes 3, which is >= count, so it goes back to 0. Removing callbacks first keeps
	 * at most one copy queued. It reposts itself only while the pager has an adapter.
	 */
	private Runnable carouselRunnable = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(carouselRunnable);
			if (bannerPager != null && bannerPager.getAdapter() != null) {
				int position = bannerPager.getCurrentItem();
				int count = bannerPager.getAdapter().getCount();
				position++;
				if (position >= count) {
					position = 0;
				}
				bannerPager.setCurrentItem(position);
				handler.postDelayed(carouselRunnable, 5000);
			}
		}
	};

	/**
	 * Restarts the 5000 ms delay from now, or cancels it when there are no pages. Removing before
	 * posting keeps repeated calls, such as from onResume and loadBanner, from queuing two timers.
	 */
	final void startCarousel() {
		if ((bannerPager.getAdapter() != null)
				&& bannerPager.getAdapter().getCount() > 0) {
			handler.removeCallbacks(carouselRunnable);
			handler.postDelayed(carouselRunnable, 5000);
		} else {
			stopCarousel();
		}
	}

	private void stopCarousel() {
		handler.removeCallbacks(carouselRunnable);
	}

	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refreshData();
		}
	};

	/**
	 * Repeated calls within one second collapse into a single refreshData, run one second after
	 * the last call.
	 */
	final void scheduleRefresh() {
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 1000);
	}

	/**
	 * After each handled status exactly one of the three panels is visible; any other LoadStatus
	 * value leaves visibility unchanged.
	 */
	private void updateViewState(LoadStatus status) {
		switch (status) {
		case STATUS_NO_NETWORK:
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			break;
		case STATUS_LOADING:
			loadingView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			break;
		case STATUS_GOT_DATA:
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.GONE);
			break;
		}
	}

	final void refreshData() {
		// The loading panel replaces the list only when there is nothing to show yet. With items
		// present, the old list stays visible during the fetch, and an error then replaces it with
		// the no-network panel.
		if (listAdapter.getCount() == 0) {
			updateViewState(LoadStatus.STATUS_LOADING);
		} else {
			updateViewState(LoadStatus.STATUS_GOT_DATA);
		}
		ChargeInsuranceListRequest r = new ChargeInsuranceListRequest(context,
				true, new Listener<ArrayList<InsuranceProduct>>() {
					@Override
					public void onResponse(ArrayList<InsuranceProduct> data) {
						updateList(data);
						updateViewState(LoadStatus.STATUS_GOT_DATA);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						updateViewState(LoadStatus.STATUS_NO_NETWORK);
					}
				});
		// The fragment itself is the tag, which is what requestQueue.cancelAll(this) in
		// onDestroyView matches.
		r.setTag(this);
		requestQueue.add(r);
	}

	private void updateList(ArrayList<InsuranceProduct> data) {
		// Refills the same list object the adapter was built on, so notifyDataSetChanged is enough
		// to redraw. Assigning a new list to items would leave the adapter on the old one.
		items.clear();
		items.addAll(data);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Banners come from ConfigManager's stored config, not from a request here. Each AppConfig
	 * event runs this again and builds a fresh adapter.
	 */
	private void loadBanner() {
		ArrayList<Banner> banners = ConfigManager.getInstance().getBanners();
		if (banners == null || banners.size() == 0) {
			bannerContainer.setVisibility(View.GONE);
			stopCarousel();
			return;
		}
		bannerContainer.setVisibility(View.VISIBLE);
		BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(this, banners);
		bannerPager.setAdapter(pagerAdapter);
		// The indicator and auto-rotation apply only with two or more pages; a single banner stays
		// still. The radius is 5 dp in pixels, e.g. 10 px at density 2.0.
		if (banners.size() > 1) {
			bannerIndicator.setVisibility(View.VISIBLE);
			bannerIndicator.setViewPager(bannerPager);
			startCarousel();
			float density = getResources().getDisplayMetrics().density;
			bannerIndicator.setRadius(5 * density);
			bannerIndicator.setPageColor(0xFFDDDDDD);
			bannerIndicator.setFillColor(0xFFEC6B47);
			bannerIndicator.setStrokeColor(Color.TRANSPARENT);
			bannerIndicator.setStrokeWidth(0);
		} else {
			stopCarousel();
			bannerIndicator.setVisibility(View.GONE);
		}
		bannerIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int idx) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {
						// Rotation pauses while the user drags or the page settles, and the 5000
						// ms delay restarts once the pager is idle again.
						if (state == ViewPager.SCROLL_STATE_IDLE) {
							handler.postDelayed(carouselRunnable, 5000);
						} else {
							handler.removeCallbacks(carouselRunnable);
						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		stopCarousel();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		View view = inflater
				.inflate(R.layout.fragment_free_insurance, container, false);

		requestQueue = MyApplication.getRequestQueue();
		loginManager = LoginManager.getInstance();

		noNetworkView = (ViewGroup) view.findViewById(R.id.no_network_layout);
		loadingView = (ViewGroup) view.findViewById(R.id.loading_layout);
		contentView = (ViewGroup) view.findViewById(R.id.main_content);

		entryLayout = (LinearLayout) view.findViewById(R.id.banner_entry);
		entryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ChargeInsuranceActivity.class));
			}
		});

		listView = (PullToRefreshListView) view
				.findViewById(R.id.listview_freeinsurance);

		noNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});

		// With pull-to-refresh disabled, pulling the list does not trigger the refresh listener
		// below.
		listView.setMode(Mode.DISABLED);

		ListView list = listView.getRefreshableView();
		View listViewHeader = LayoutInflater.from(context).inflate(
				R.layout.layout_free_insurance_header, list, false);
		bannerContainer = (FrameLayout) listViewHeader
				.findViewById(R.id.banner);
		bannerPager = (ViewPager) listViewHeader
				.findViewById(R.id.banner_pager);
		bannerIndicator = (CirclePageIndicator) listViewHeader
				.findViewById(R.id.banner_indicator);

		bannerIndicator.setCentered(false);

		// The header is added to the inner ListView before the adapter is set, which older
		// ListView versions require for header views.
		list.addHeaderView(listViewHeader);

		WrapContentImageView imageView = new WrapContentImageView(context);
		imageView.setImageResource(R.drawable.ad_product_foot);
		list.addFooterView(imageView);

		listAdapter = new InsuranceAdapter(context, items);
		listView.setAdapter(listAdapter);

		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, a visible action button is hidden again; the button starts
				// out GONE.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (actionButton.getVisibility() == View.VISIBLE) {
						actionButton.setVisibility(View.INVISIBLE);
					}
				}

			}
		});

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}

		});

		actionButton = (Button) view.findViewById(R.id.btn_start_calculator);
		actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scrolls back to the first row, which is the banner header.
				listView.getRefreshableView().smoothScrollToPosition(0);
			}
		});
		actionButton.setVisibility(View.GONE);

		loadBanner();
		refreshData();

		// These registrations pair with the removals in onDestroyView, so no events or login
		// callbacks reach the fragment once its view is gone.
		EventBus.getDefault().register(this);
		loginManager.addLoginListener(stateListener);
		loginManager.addLogoutListener(logoutListener);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops a pending delayed refresh before the views it would update are released. onPause,
		// which runs earlier, has already removed the carousel callback.
		handler.removeCallbacks(refreshRunnable);
		EventBus.getDefault().unregister(this);
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		if (loginManager != null) {
			loginManager.removeLoginListener(stateListener);
			loginManager.removeLogoutListener(logoutListener);
		}
		super.onDestroyView();
	}

	@Subscribe
	public void onEvent(NetworkChangeEvent event) {
		// Only a reconnect triggers a fetch; a disconnect leaves the current panel as it is.
		if (event.isConnected()) {
			refreshData();
		}
	}

	@Subscribe
	public void onEvent(AppConfig event) {
		loadBanner();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs after the first onCreateView, so on first display the immediate fetch
		// from onCreateView is followed by a second one a second later.
		startCarousel();
		scheduleRefresh();
	}

}
