/*
 * Shows a dialog with content text, a close image and a list of strings, inflated from
 * anzo_ui_dialog_8. onCreateView inflates the layout and wires the ListView to the inner
 * ItemAdapter and to an item-click listener built on this fragment. onViewCreated then sets the
 * content text and the close listener. The adapter reads the outer items field on every call, so
 * the list passed to setItemList before display is what appears. ItemClickListener is a callback
 * type taking a row position, stored by setOnItemClickListener.
 */
package com.pelrodex.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrodex.view.R;

import java.util.ArrayList;
import java.util.List;

public class AnzoUiDialog8Fragment extends AnzoUiBaseDialogFragment {

    private ImageView closeButton;
    private TextView contentTv;

    View.OnClickListener clickListener;
    private View.OnClickListener closeClickListener;

    private ListView listView;
    /**
     * Starts as an empty list, so the adapter shows no rows when setItemList is never called.
     */
    private List<String> items = new ArrayList<>();

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    ItemClickListener itemClickListener;

    public void setItemList(List<String> items) {
        // Stores the given list itself, so later changes made by the caller are seen the next time
        // the adapter reads it.
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void createListener() {
        this.closeClickListener = new AnzoUiDialog8CloseListener(this);
    }

    private void initViewText() {
        // mContentMessage is inherited; an empty or null value keeps the layout's text.
        if (!TextUtils.isEmpty(this.mContentMessage)) {
            this.contentTv.setText(this.mContentMessage);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anzo_ui_dialog_8, container, false);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new ItemAdapter());
        // Wired in onCreateView, before onViewCreated, so the list is complete when the view is
        // returned.
        listView.setOnItemClickListener(new AnzoUiDialog8ItemClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.closeButton = (ImageView) view.findViewById(R.id.close_button);
        this.contentTv = (TextView) view.findViewById(R.id.dialog_content);
        this.initViewText();
        // The close listener was created in onCreate, which runs before the view is built.
        this.closeButton.setOnClickListener(this.closeClickListener);
    }

    /**
     * Inner class, so each call reads the fragment's current items field.
     */
    class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id stays tied to an item only while the list is
            // unchanged.
            return position;
        }


        protected class ViewHolder {
            public TextView nameTv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in its tag, so only new rows are
            // inflated and looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_textview, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each call rebinds the text, because a recycled row still shows its previous item.
            viewHolder.nameTv.setText(items.get(position));
            return convertView;
        }
    }
}
