/*
 * Shows InsuranceOrder items in two row kinds. Orders with one insurance id get a bare
 * flight-delay row; all others get an item_order row bound through an OrderViewHolder.
 * getItemViewType and getViewTypeCount must give the same split as getView, so the list only
 * passes each create method a recycled view of its own layout. Otherwise createOrderView would
 * read a holder from a flight-delay row, which has no tag. The action button and the row click
 * both end in handleStatusAction, which picks a Navigator page from the order's current status.
 */
package com.belritix.wxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.InsuranceOrder;
import com.belritix.wxb.model.OrderStatus;
import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.view.OrderStatusButton;
import com.belritix.wxb.view.OrderStatusTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends ArrayAdapter<InsuranceOrder> {
	Context context;

	private LayoutInflater inflater;

	public OrderAdapter(Context context,
			List<InsuranceOrder> insuranceOrderList) {
		super(context, 0, insuranceOrderList);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View createFlightDelayView(int position, View convertView,
			ViewGroup parent) {
		// This row has no holder; only the click listener is set on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_flight_delay_order,
					parent, false);
		}
		convertView.setOnClickListener(new FlightDelayClickListener(this));
		return convertView;
	}

	public View createOrderView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, parent, false);
			holder = new OrderViewHolder(this);

			convertView.setTag(holder);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.order_icon);
			holder.tagView = (TextView) convertView.findViewById(R.id.order_tag);
			holder.statusView = (OrderStatusTextView) convertView
					.findViewById(R.id.order_status);
			holder.titleView = (TextView) convertView.findViewById(R.id.order_title);
			holder.customerView = (TextView) convertView
					.findViewById(R.id.customer);
			holder.timeView = (TextView) convertView.findViewById(R.id.order_time);
			holder.claimBadgeView = (ImageView) convertView
					.findViewById(R.id.claim_badge);
			holder.actionButton = (OrderStatusButton) convertView
					.findViewById(R.id.action);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		final InsuranceOrder order = getItem(position);

		OrderStatus status = OrderStatus.fromCode(order.getStatus());

		// Both branches set the icon and tag text, so a recycled row never keeps the other kind's
		// look.
		if (order.isFreePrice()) {
			holder.iconView.setImageResource(R.drawable.ic_order_free);
			holder.tagView.setText("0元抢");
		} else {
			holder.iconView.setImageResource(R.drawable.ic_order_premium);
			holder.tagView.setText("精品");
		}
		holder.statusView.setStatus(status);
		holder.titleView.setText(order.getInsuranceName());

		// The customer line is hidden for the five expired statuses and shown with the name
		// otherwise.
		if (status == OrderStatus.qualificationExpire
				|| status == OrderStatus.basicInfoPendingUserExpire
				|| status == OrderStatus.onePreProofPendingUserExpire
				|| status == OrderStatus.payPendingUserExpire
				|| status == OrderStatus.twoPreProofPendingUserExpire) {
			holder.customerView.setVisibility(View.GONE);
		} else {
			holder.customerView.setVisibility(View.VISIBLE);
			holder.customerView.setText(String.format("服务对象:%s",
					order.getCustomerName()));
		}
		// This runs after the status check and overrides it. An order for the user themself hides
		// the line even when the status would show it.
		if (order.getCustomerName() != null
				&& order.getCustomerName().equals("我自己")) {
			holder.customerView.setVisibility(View.GONE);
		}
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		// Qualification orders show their expiry with seconds. Other orders show a service period
		// built from the start and end dates only. Every timestamp is scaled from seconds by
		// 1000L, as a long.
		if (order.isQualification()) {
			holder.timeView.setText(String.format("%s前使用", timeFormat.format(new Date(order.getQualificationExpireTime() * 1000L))));
		} else {
			holder.timeView.setText(String.format("服务期:%s 至%s", dateFormat
					.format(new Date(order.getInsuranceStartTime() * 1000L)),
					dateFormat.format(new Date(order.getInsuranceEndTime() * 1000L))));
		}

		// The claim badge is shown only for the two paid-claim statuses; otherwise it is hidden,
		// so a recycled row loses an earlier badge.
		if (status == OrderStatus.claimSuccessPayed
				|| status == OrderStatus.claimSuccessPayedStillInsuring) {
			holder.claimBadgeView.setVisibility(View.VISIBLE);
		} else {
			holder.claimBadgeView.setVisibility(View.GONE);
		}

		holder.actionButton.setStatus(status);

		// while the action button is shown, a click on the row acts as a
		// click on the button
		// Checked after setStatus, so any visibility change it makes for this row is already
		// applied. The null branch keeps a recycled row from holding an old proxy.
		if (holder.actionButton.getVisibility() == View.VISIBLE) {
			convertView.setOnClickListener(new ButtonProxyClickListener(this,
					holder.actionButton));
		} else {
			convertView.setOnClickListener(null);
		}
		// The listener is set on every bind, so the button acts on the order now in this row.
		holder.actionButton.setOnClickListener(new OrderActionClickListener(this,
				order));

		return convertView;
	}

	// opens the page that fits the order's status
	final void handleStatusAction(final Context context, final InsuranceOrder order) {
		// The status is read again from the order at click time, using the same code-to-status
		// mapping as the bind.
		OrderStatus status = OrderStatus.fromCode(order.getStatus());

		switch (status) {
		// Most statuses open the order page; only the pre-proof, second pre-proof, post-proof and
		// payment statuses go elsewhere.
		case qualification: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}
		case onePreProofPendingUser: {
			Navigator.openPreProofPage(context, order.getOrderId());
			break;
		}

		case preProofReviewPendingCompany: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}

		case preProofReviewFailedCanReqReviewAgain:
		case twoPreProofPendingUser: {
			// status pending user to upload pre proof
			Navigator.openTwoPreProofPage(context, order.getOrderId());
			break;
		}

		case preProofReviewFailedAbandoned:
		case claimFailedCannotClaimAgain: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}

		case preProofReviewFailedRefundPendingCompany: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}

		case insuring:
		case preProofReviewFailedRefunded: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}

		case postProofPendingUser: {
			// status pending user to upload post proof
			Navigator.openPostProofPage(context, order.getOrderId());
			break;
		}

		case claimReviewPendingCompany:
		case claimSuccessPayPendingCompany:
		case claimSuccessPayed:
		case insuringExpire:
		case claimFailedCanClaimAgain: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}

		case payPendingUser: {
			Navigator.openPay(context, order.getOrderId());
			break;
		}

		case claimSuccessPayedStillInsuring: {
			Navigator.openOrderPage(context, order.getOrderId());
			break;
		}

		// Statuses not listed above, such as the five expired ones, open nothing.
		default:
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks the flight-delay rows that getView sends to createFlightDelayView. It must
		// stay below getViewTypeCount.
		return getItem(position).getInsuranceId().equals("1040") ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InsuranceOrder order = getItem(position);
		if (order.getInsuranceId().equals("1040")) {
			return createFlightDelayView(position, convertView, parent);
		} else {
			return createOrderView(position, convertView, parent);
		}
	}
}
