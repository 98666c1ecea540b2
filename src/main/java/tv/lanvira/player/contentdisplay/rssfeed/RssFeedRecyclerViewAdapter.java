/*
 * Shows a list of RSS titles as an endlessly repeating scroll. The adapter reports
 * Integer.MAX_VALUE items and folds each position back into the title list, while every view
 * holder gets the text color and typeface that were passed to the adapter when it is created.
 */
package tv.lanvira.player.contentdisplay.rssfeed;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import tv.lanvira.player.R;
import tv.lanvira.player.databinding.LayoutRssItemBinding;

public class RssFeedRecyclerViewAdapter extends RecyclerView.Adapter<RssFeedRecyclerViewAdapter.RssFeedViewHolder> {

    /**
     * Must hold at least one title, since binding takes positions modulo its size and an empty
     * list makes that modulo divide by zero.
     */
    private List<String> rssTitles;
    private int textColor = 0;
    private Typeface typeface;

    public RssFeedRecyclerViewAdapter(List<String> items,int textColor,Typeface typeface) {
        this.rssTitles = items;
        this.textColor = textColor;
        this.typeface = typeface;
    }

    @Override
    public RssFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutRssItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.layout_rss_item, parent, false);
        return new RssFeedViewHolder(itemBinding,textColor,typeface);
    }

    @Override
    public void onBindViewHolder(final RssFeedViewHolder holder, int position) {
        // Wraps the virtual position into the list; with three titles, position 7 gives 7 % 3 = 1,
        // the second title.
        int pos = position % rssTitles.size();
        holder.setData(rssTitles.get(pos));
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public static class RssFeedViewHolder extends RecyclerView.ViewHolder {

        final LayoutRssItemBinding itemBinding;
        String mItem;

        public RssFeedViewHolder(LayoutRssItemBinding itemBinding,int textColor,Typeface typeface) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
            this.itemBinding.rssTitle.setTextColor(textColor);
            this.itemBinding.rssTitle.setTypeface(typeface);
        }
        /**
         * Null titles are ignored, so the row keeps whatever text it showed before it was
         * recycled.
         */
        void setData(String item) {
            if (item == null) return;
            mItem = item;
            itemBinding.rssTitle.setText(mItem);
        }
    }
}
