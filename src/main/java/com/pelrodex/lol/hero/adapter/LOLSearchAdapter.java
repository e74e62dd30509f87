/*
 * Lists search-history keywords followed by one extra row for clearing the history, using view
 * type 1002 for keyword rows and 1001 for the clear row. Every row carries its position under
 * tag_first and shares one SearchItemClickListener. Keyword rows also get a
 * SearchDeleteClickListener on their delete icon, tagged with the same position. The keyword list
 * and the MatchListCallback are package-private, so classes in this package can reach them.
 */
package com.pelrodex.lol.hero.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.callback.MatchListCallback;

import java.util.List;

public class LOLSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<String> keywords;

    MatchListCallback historyListener;

    public LOLSearchAdapter(Context context) {
        this.context = context;

        initListeners();
    }

    private View.OnClickListener cleanClickListener;
    private View.OnClickListener deleteClickListener;

    private void initListeners() {
        cleanClickListener = new SearchItemClickListener(this);
        deleteClickListener = new SearchDeleteClickListener(this);
    }

    public void setHistoryListener(MatchListCallback historyListener) {
        this.historyListener = historyListener;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        if (keywords == null) {
            return 0;
        }
        // Example: 3 keywords give 4 rows, positions 0 to 2 for keywords and position 3 for
        // clearing. An empty list still gives the clear row alone, and a null list gives no rows
        // at all.
        return 1 + keywords.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below a positive count, so keywords is non-null here.
        if (position >= keywords.size()) {
            return 1001;
        }
        return 1002;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        /*---每一项（含清空历史项）设置点击事件---*/
        viewHolder.itemView.setTag(R.id.tag_first, i);
        // The clear row shares this listener and can be told apart because its tag equals
        // keywords.size().
        viewHolder.itemView.setOnClickListener(cleanClickListener);

        // Return before the cast, because the clear row's holder is a ClearHistoryViewHolder.
        if (i >= keywords.size()) {
            return;
        }

        KeywordViewHolder keywordViewHolder = (KeywordViewHolder) viewHolder;

        String text = keywords.get(i);

        keywordViewHolder.keyText.setText(text);
        // Same position as the row tag, so the delete listener knows which keyword was hit.
        keywordViewHolder.deleteImage.setTag(R.id.tag_first, i);
        keywordViewHolder.deleteImage.setOnClickListener(deleteClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1001) {
            // The clear row is inflated against the parent, while keyword rows pass null as the
            // parent.
            View copnVertView = LayoutInflater.from(context).inflate(R.layout.lol_item_search_history_clean, viewGroup, false);
            return new ClearHistoryViewHolder(copnVertView);
        }
        View copnVertView = LayoutInflater.from(context).inflate(R.layout.lol_item_search_history, null, false);
        return new KeywordViewHolder(copnVertView);
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {
        private TextView keyText;
        private ImageView deleteImage;

        public KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.key_item);

            deleteImage = itemView.findViewById(R.id.del_key);
        }
    }

    class ClearHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView cleanText;

        public ClearHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cleanText = itemView.findViewById(R.id.search_history_clean);
        }
    }
}
