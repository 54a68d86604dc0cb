/*
 * Fills a ParentViewHolder from one TreeNode: type icon, title, depth indent, arrow rotation,
 * child count and click handlers, all routed to the adapter's CartableDispatcher. The holder cast
 * holds because the adapter only creates parent holders.
 */
package treeview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cartable.CartableDispatcher;
import cartable.FolderKey;

import java.util.ArrayList;
import java.util.Locale;

public class TreeNodeBinder {

    public void bind(BaseViewHolder viewHolder, TreeNode treeNode, CartableDispatcher nodeClickListener, int position) {

        ParentViewHolder parentViewHolder = (ParentViewHolder) viewHolder;
        parentViewHolder.typeImage.setImageResource(DrawableRes.ic_parent);

        final ImageView expandImage = parentViewHolder.expandImage;
        // The expand arrow's parent must be a RelativeLayout for this cast, and setting the params
        // again applies the new margin. With a depthMargin of 24 px, a depth-2 node is indented 48
        // px.
        final ViewGroup.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) expandImage.getLayoutParams();
        int margin = parentViewHolder.depthMargin * treeNode.depth;
        marginLayoutParams.setMarginStart(margin);
        expandImage.setLayoutParams(marginLayoutParams);

        final TreeItem item = treeNode.item;

        TextView textView = parentViewHolder.titleView;
        String title = ((FolderKey) item).title;
        textView.setText(title);

        final View itemView = parentViewHolder.itemView;
        final Resources resources = itemView.getContext().getResources();
        boolean isRtl = resources.getBoolean(AppCompatIds.isRtl);

        // An expanded arrow turns 90 degrees, or -90 in a right-to-left layout, so it points the
        // same logical way; a collapsed arrow sits at 0.
        if (treeNode.expanded) {
            float rotation = isRtl ? -90 : 90;
            expandImage.setRotation(rotation);
        } else {
            float rotation = 0;
            expandImage.setRotation(rotation);
        }

        TextView countView = parentViewHolder.countView;
        Locale locale = Locale.getDefault();
        Context context = itemView.getContext();
        int key = StringIds.tree_view_parent_child_count;
        String format = context.getString(key);
        final ArrayList children = treeNode.children;
        // Counts built child nodes, not items, so a node whose children the adapter has not built
        // shows 0.
        int childrenSize = (children != null) ? children.size() : 0;
        String countViewText = String.format(locale, format, childrenSize);
        countView.setText(countViewText);


        final ArrayList items = ((FolderKey) item).items;
        // Whether a row can expand depends on the item's own items, not on whether child nodes
        // exist yet.
        final boolean expandable = (items == null || items.isEmpty()) ? false : true;

        if (expandable) {
            expandImage.setVisibility(View.VISIBLE);

            ParentClickListener listener = new ParentClickListener(
                    parentViewHolder,
                    nodeClickListener,
                    treeNode,
                    isRtl
            );

            itemView.setOnClickListener(listener);

        } else {
            ItemClickListener listener = new ItemClickListener(nodeClickListener, treeNode, 0);
            itemView.setOnClickListener(listener);

            // INVISIBLE rather than GONE keeps the arrow's space, so leaf and folder titles at the
            // same depth stay aligned.
            expandImage.setVisibility(View.INVISIBLE);
        }

        // On every bind the title gets its own click and long-click handlers, separate from the
        // row handler chosen above.
        ItemClickListener listener = new ItemClickListener(nodeClickListener, treeNode, 1);
        textView.setOnClickListener(listener);

        com.jaltetec.didgah.chipsview.TokenLongClickListener longListener =
                new com.jaltetec.didgah.chipsview.TokenLongClickListener(
                        1,
                        treeNode
                );

        textView.setOnLongClickListener(longListener);
    }
}
