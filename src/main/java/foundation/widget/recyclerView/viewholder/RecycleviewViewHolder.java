package foundation.widget.recyclerView.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder base with a typed findViewById on the item view.
 */
public class RecycleviewViewHolder extends RecyclerView.ViewHolder {

    public RecycleviewViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    /**
     * Subclasses bind their item here.
     */
    public void setData(Object data) {
    }
}
