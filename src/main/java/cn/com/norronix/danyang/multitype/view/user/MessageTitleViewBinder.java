/*
 * Renders a MessageTitle row with a label and a badge icon whose unread marker follows
 * title.unread. The whole row calls onTitleClick, which takes no argument, so the holder keeps no
 * item. The listener is attached once, when the view is inflated.
 */
package cn.com.norronix.danyang.multitype.view.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.MessageTitle;
import cn.com.norronix.widget.BadgeImageView;

import me.drakeet.multitype.ItemViewBinder;

public class MessageTitleViewBinder extends ItemViewBinder<MessageTitle, MessageTitleViewBinder.ViewHolder> {


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        BadgeImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            imageView = (BadgeImageView) itemView.findViewById(R.id.badgeIv);

        }


    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.binder_message_title, viewGroup, false);
        inflate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick();
            }
        });
        return new MessageTitleViewBinder.ViewHolder(inflate);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, MessageTitle title) {

        viewHolder.titleTv.setText(title.title);
        // The unread flag is applied on every bind, so a recycled badge never keeps the previous
        // item's state.
        viewHolder.imageView.enableUnRead(title.unread);

    }

    /**
     * May be null, in which case taps on the row are ignored.
     */
    OnMessageTitleListener listener;

    public MessageTitleViewBinder(OnMessageTitleListener listener) {
        this.listener = listener;
    }

    public interface OnMessageTitleListener {

        void onTitleClick();
    }
}
