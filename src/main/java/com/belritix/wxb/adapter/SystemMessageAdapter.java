package com.belritix.wxb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.model.SystemMessage;

import java.util.List;

/**
 * Rows of the system messages: title, time and content. It works on the list it is given, so
 * clear and add change that list.
 */
public class SystemMessageAdapter extends ArrayAdapter<SystemMessage> {

    public SystemMessageAdapter(Context context, List<SystemMessage> messages) {
        super(context, 0, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_system_message, parent, false);
        }
        SystemMessage message = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(message.getCreateTime());
        ((TextView) view.findViewById(R.id.tv_content)).setText(message.getContent());
        return view;
    }
}
