/*
 * Draws one selectable contact row, with a name and a circular profile photo, and reports a tap on
 * the row to a callback along with the bound invite item. The child views exist only after
 * onFinishInflate inflates the row layout into this view, so setItem must come after inflation.
 * The nested view holder casts its item view to this class and binds items through setItem.
 */
package com.raltetix.remotemeeting.application.ui.invite.view;

import androidx.annotation.NonNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.raltetix.remotemeeting.application.R;

import unnamed.InviteItem;

public class InviteSelectUserItemView extends LinearLayout {
    TextView nameText;
    ImageView profileImage;

    private InviteItem item;

    private SelectUserCallback callback;

    public InviteSelectUserItemView(Context context) {
        super(context);
    }

    public InviteSelectUserItemView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteSelectUserItemView(Context context, @NonNull AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.invite_select_user_item, this);
        profileImage = view.findViewById(R.id.invite_select_user_image);
        nameText = view.findViewById(R.id.invite_list_contacts_name);
        // The listener reads item and callback when the tap happens. Rebinding a recycled row or
        // swapping the callback therefore takes effect without registering again, and a tap with
        // no callback set does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onUserSelected(item);
                }
            }
        });
    }

    public void setItem(InviteItem item) {
        this.item = item;
        // Assumes the item has a contact; a null contact throws here.
        nameText.setText(item.getContact().getName());

        // The photo is cropped to a circle. The default profile drawable shows while the image
        // loads and again if loading fails.
        Glide.with(getContext())
            .load(item.getContact().getProfileImageUrl())
            .apply(new RequestOptions().transform(new CircleCrop()))
            .placeholder(R.drawable.meeting_block_profile)
            .error(R.drawable.meeting_block_profile).into(profileImage);
    }

    public void setInviteSeledtUserItemViewCallback(SelectUserCallback callback) {
        this.callback = callback;
    }

    static public class UserViewHolder extends RecyclerView.ViewHolder {
        InviteSelectUserItemView itemView;

        public UserViewHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the holder wraps a view of any other type.
            this.itemView = (InviteSelectUserItemView) itemView;
        }

        public void bind(InviteItem item) {
            itemView.setItem(item);
        }
    }

    public interface SelectUserCallback {
        void onUserSelected(InviteItem item);
    }
}
