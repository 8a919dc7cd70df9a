/*
 * Shows CommentMessage items as rows of the item_at_message layout. getView inflates a row only
 * when no recycled view is given and keeps the found child views in a holder stored in the view's
 * tag. On every call it rebinds the avatar, title, time, content, unread badge and reply listener
 * from the item at that position, so nothing carries over from the item a recycled row showed
 * before.
 */
package com.belritix.wxb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.makeramen.RoundedImageView;
import com.belritix.wxb.R;
import com.belritix.wxb.model.CommentMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AtMessageAdapter extends ArrayAdapter<CommentMessage> {
	Context context;
	private LayoutInflater inflater;

	public AtMessageAdapter(Context context,
			List<CommentMessage> messages) {
		super(context, 0, messages);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		CommentMessage item = getItem(position);

		AtMessageHolder card = null;

		// A recycled row already holds its holder in the tag, so the findViewById lookups run once
		// per inflated row, not once per bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_at_message, parent,
					false);
			card = new AtMessageHolder();
			convertView.setTag(card);
			card.rootView = convertView;
			card.photoView = (RoundedImageView) convertView
					.findViewById(R.id.photo);
			card.titleView = (TextView) convertView.findViewById(R.id.at_title);
			card.badgeView = (TextView) convertView.findViewById(R.id.badge);
			card.timeView = (TextView) convertView
					.findViewById(R.id.success_time);
			card.subtitleView = (TextView) convertView
					.findViewById(R.id.subtitle);
			card.replyButton = (Button) convertView.findViewById(R.id.btn_reply);
		} else {
			card = (AtMessageHolder) convertView.getTag();
		}

		// A null or empty avatar URL falls back to the bundled default image; any other value is
		// handed to the image loader for this view.
		if (TextUtils.isEmpty(item.getAvatarUrl())) {
			card.photoView.setImageResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(item.getAvatarUrl(),
					card.photoView);
		}
		card.titleView.setText(item.getTitle());
		// Locale.US keeps the pattern's digits and symbols the same whatever the device locale is.
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.US);
		// Multiplying by 1000L makes the product a long, so a seconds value such as 1500000000
		// becomes milliseconds for Date without overflowing int.
		card.timeView.setText(String.format("%1$s",
				timeFormat.format(new Date(item.getCreateTime() * 1000L))));
		card.subtitleView.setText(item.getContent());

		// Both branches set visibility, because a recycled row may still show the badge from an
		// unread item.
		if (item.isUnread()) {
			card.badgeView.setVisibility(View.VISIBLE);
		} else {
			card.badgeView.setVisibility(View.GONE);
		}

		// A new listener is set on each bind, so a recycled row's reply button acts on the current
		// item.
		card.replyButton.setOnClickListener(new ReplyClickListener(this,
				item));

		return convertView;
	}
}
