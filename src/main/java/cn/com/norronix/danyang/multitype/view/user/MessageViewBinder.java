/*
 * Shows one Message per row with a title, a relative time, the body and an unread badge, and
 * forwards touches to an OnMessageItemClickListener. Both listeners are attached once in
 * onCreateViewHolder and read holder.message. setValue replaces holder.message on every bind, so a
 * reused row reports the message it now displays. A short tap calls onMessageClick, and a long
 * press calls onDeleteMessage.
 */
package cn.com.norronix.danyang.multitype.view.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.multitype.model.Message;
import cn.com.norronix.widget.BadgeImageView;
import cn.dalnedex.android.library.tool.TimeUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MessageViewBinder extends ItemViewBinder<Message, MessageViewBinder.Holder> {


    static class Holder extends RecyclerView.ViewHolder {

        BadgeImageView unreadIv;
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;
        Message message;

        public Holder(View view) {
            super(view);
            unreadIv = (BadgeImageView) view.findViewById(R.id.unreadIv);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
        }

        public void setValue(Message message) {
            this.message = message;
        }
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        final Holder holder = new Holder(inflater.inflate(R.layout.binder_message, viewGroup, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick(holder.message);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onDeleteMessage(holder.message);
            }
            // Returning true consumes the long press, so the short-tap listener does not fire as
            // well.
            return true;
        });

        return holder;
    }

    @Override
    protected void onBindViewHolder(MessageViewBinder.Holder holder, Message message) {
        holder.setValue(message);
        holder.titleTv.setText(message.title);
        // TimeUtils turns createDate into a span relative to now. The text therefore reflects the
        // moment of binding and does not change until the row is bound again.
        holder.timeTv.setText(TimeUtils.getMessageTimeSpanByNow(message.createDate));
        holder.contentTv.setText(message.msgText);

        // The badge is enabled when read is false and disabled when it is true.
        holder.unreadIv.enableUnRead(!message.read);
    }

    OnMessageItemClickListener listener;

    public MessageViewBinder(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMessageItemClickListener {

        void onMessageClick(Message message);

        void onDeleteMessage(Message message);
    }
}
