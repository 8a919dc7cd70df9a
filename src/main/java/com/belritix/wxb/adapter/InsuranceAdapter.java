/*
 * Shows InsuranceProduct items as rows of the item_free_insurance layout. bindView inflates and
 * wires a row only when no recycled view is given, and keeps its child views in an
 * InsuranceViewHolder stored as the tag. It then fills the image, price or flash-sale block, timer
 * text, original price, buy button and an optional comment section with up to six avatars and
 * three comment lines. Flash-sale rows get click listeners that report analytics and call
 * openDetailPage. The buy-button height is worked out from the first inflated row and reused for
 * every later one.
 */
package com.belritix.wxb.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.RoundedImageView;
import com.belritix.wxb.R;
import com.belritix.wxb.model.SimpleComment;
import com.belritix.wxb.model.InsuranceProduct;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.view.InsuranceBuyButton;
import com.belritix.wxb.view.WrapContentImageView;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapter extends ArrayAdapter<InsuranceProduct> {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Cached height for every buy button; 0 means not yet worked out.
	 */
	private int buyButtonHeight;

	public InsuranceAdapter(Context context,
			List<InsuranceProduct> insuranceProductList) {
		super(context, 0, insuranceProductList);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View bindView(int position, View convertView, ViewGroup parent) {
		InsuranceProduct item = getItem(position);
		InsuranceViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_free_insurance, parent, false);
			holder = new InsuranceViewHolder(this);

			convertView.setTag(holder);

			holder.buyArea = convertView.findViewById(R.id.buy_area);

			holder.photoView = (WrapContentImageView) convertView
					.findViewById(R.id.insurance_image);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.tagContainer = (LinearLayout) convertView
					.findViewById(R.id.flash_sale_tag);
			holder.timeContainer = (LinearLayout) convertView
					.findViewById(R.id.time_buy_container);
			holder.timeView = (TextView) convertView.findViewById(R.id.remain_time);
			holder.originalPriceView = (TextView) convertView
					.findViewById(R.id.original_price);
			// The strike-through is set once at inflate time, because the paint belongs to the
			// view and stays with it when the row is recycled.
			holder.originalPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			holder.buyButton = (InsuranceBuyButton) convertView
					.findViewById(R.id.insura_buy_btn);
			// The height is taken from the first row: for example, a time container 40 px high
			// plus 8 px top padding gives 48. If the sum comes out 0, the next inflate tries
			// again.
			if (buyButtonHeight == 0) {
				buyButtonHeight = holder.timeContainer.getLayoutParams().height
						+ holder.buyButton.getPaddingTop();
			}
			ViewGroup.LayoutParams params = holder.buyButton.getLayoutParams();
			params.height = buyButtonHeight;
			holder.buyButton.setLayoutParams(params);

			holder.commentContainer = (LinearLayout) convertView
					.findViewById(R.id.comments_container);
			holder.attributeContainer = (LinearLayout) convertView
					.findViewById(R.id.attribute_container);
			// Six avatar slots are added in order; bindView fills slot i from head URL i.
			holder.photos.add((RoundedImageView) convertView
					.findViewById(R.id.photo1));
			holder.photos.add((RoundedImageView) convertView
					.findViewById(R.id.photo2));
			holder.photos.add((RoundedImageView) convertView
					.findViewById(R.id.photo3));
			holder.photos.add((RoundedImageView) convertView
					.findViewById(R.id.photo4));
			holder.photos.add((RoundedImageView) convertView
					.findViewById(R.id.photo5));
			holder.photos.add((RoundedImageView) convertView
					.findViewById(R.id.photo6));
			// Three attribute slots are added in order; slot i shows comment i.
			AttributeViewHolder attribute = new AttributeViewHolder();
			attribute.container = (LinearLayout) convertView
					.findViewById(R.id.attribute_1_container);
			attribute.nameView = (TextView) convertView
					.findViewById(R.id.attribute_1_name);
			attribute.valueView = (TextView) convertView
					.findViewById(R.id.attribute_1_value);
			holder.attributes.add(attribute);
			attribute = new AttributeViewHolder();
			attribute.container = (LinearLayout) convertView
					.findViewById(R.id.attribute_2_container);
			attribute.nameView = (TextView) convertView
					.findViewById(R.id.attribute_2_name);
			attribute.valueView = (TextView) convertView
					.findViewById(R.id.attribute_2_value);
			holder.attributes.add(attribute);
			attribute = new AttributeViewHolder();
			attribute.container = (LinearLayout) convertView
					.findViewById(R.id.attribute_3_container);
			attribute.nameView = (TextView) convertView
					.findViewById(R.id.attribute_3_name);
			attribute.valueView = (TextView) convertView
					.findViewById(R.id.attribute_3_value);
			holder.attributes.add(attribute);

			holder.commentCountView = (TextView) convertView
					.findViewById(R.id.comment_count);
		} else {
			holder = (InsuranceViewHolder) convertView.getTag();
		}

		// This runs on every bind, so a recycled holder always carries the current product's id.
		holder.insuranceId = item.getId();

		final String insuranceId = item.getId();

		ImageLoader.getInstance().displayImage(item.getImg(),
				holder.photoView);
		// Flash-sale rows swap the plain price for the tag and timer and make the buy area and tag
		// clickable. Other rows clear the buy-area listener. The tag keeps its old listener, but
		// it is GONE and so cannot be clicked.
		if (item.isFlashSale()) {
			holder.priceView.setVisibility(View.GONE);
			holder.tagContainer.setVisibility(View.VISIBLE);
			holder.timeContainer.setVisibility(View.VISIBLE);
			holder.buyArea
					.setOnClickListener(new InsuranceDetailClickListener(this,
							insuranceId, item));
			holder.tagContainer
					.setOnClickListener(new FlashSaleTagClickListener(this,
							insuranceId, item));
		} else {
			holder.priceView.setVisibility(View.VISIBLE);
			holder.priceView.setText(CommonUtils.formatPrice(item.getCurrentPrice()) + "元");
			holder.tagContainer.setVisibility(View.GONE);
			holder.timeContainer.setVisibility(View.GONE);
			holder.buyArea.setOnClickListener(null);
		}

		// One product id gets fixed timer text. Any other id formats its remaining time through a
		// string resource and Html.fromHtml, so the resource may carry markup.
		if (item.getId().equals("1040")) {
			holder.timeView.setText("抢购中");
		} else {
			holder.timeView.setText(Html.fromHtml(context.getString(
					R.string.fmt_remain_time, item.getRemainingTime())));
		}
		// Visibility is reset first because a recycled row may have hidden this view. The fallback
		// order is money price, then coin price, then hidden. For example, a price of 0 with 200
		// coins shows the coin text.
		holder.originalPriceView.setVisibility(View.VISIBLE);
		float price = item.getOriginalPrice();
		if (price > 0) {
			holder.originalPriceView.setText(String.format("原价:%s元",
					CommonUtils.formatPrice(price)));
		} else {
			int coinPrice = item.getOriginalVCoin();
			if (coinPrice > 0) {
				holder.originalPriceView.setText(String.format("原价:%d金币",
						coinPrice));
			} else {
				holder.originalPriceView.setVisibility(View.GONE);
			}
		}

		holder.buyButton.setInsurance(item);

		ArrayList<String> imageList = item.getHeadUrls();
		// set tag for adapter view
		holder.commentContainer.setTag(item.getId());

		// The comment section appears only when there are head URLs. The comment lines are built
		// only inside it, so a product with comments but no head URLs shows neither.
		if (imageList == null || imageList.size() == 0) {
			holder.commentContainer.setVisibility(View.GONE);
		} else {
			holder.commentContainer.setVisibility(View.VISIBLE);
			holder.commentCountView.setText(String.format("全部%d条评论>",
					item.getTotalComments()));
			// show photos
			for (int i = 0; i < holder.photos.size(); i++) {
				// With two URLs, slots 0 and 1 show images and slots 2 to 5 are hidden; any URLs
				// beyond six are ignored.
				if (i < imageList.size()) {
					holder.photos.get(i).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(imageList.get(i),
							holder.photos.get(i));
				} else {
					holder.photos.get(i).setVisibility(View.GONE);
				}
			}
			// show attributes
			ArrayList<SimpleComment> commentList = item.getComments();
			if (commentList == null || commentList.size() == 0) {
				holder.attributeContainer.setVisibility(View.GONE);
			} else {
				holder.attributeContainer.setVisibility(View.VISIBLE);
				// Slots without a comment are hidden, and comments beyond the third are not shown.
				// Each name is followed by a colon.
				for (int i = 0; i < holder.attributes.size(); i++) {
					if (i < commentList.size()) {
						holder.attributes.get(i).container
								.setVisibility(View.VISIBLE);
						holder.attributes.get(i).nameView
								.setText(commentList.get(i).getCommentUser().getNickName()
										+ ":");
						holder.attributes.get(i).valueView
								.setText(commentList.get(i).getComment());
					} else {
						holder.attributes.get(i).container
								.setVisibility(View.GONE);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Shared by both flash-sale click listeners so that each of them opens the page the same way.
	 */
	final void openDetailPage(String id) {
		Navigator.openCustomPage(context, id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All binding happens in bindView; this call only passes the arguments through.
		return bindView(position, convertView, parent);
	}
}
