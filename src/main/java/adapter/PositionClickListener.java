/*
 * A click listener that carries a target and a fixed position and acts according to kind. Kind 0
 * treats the target as an AlbumsAdapter and reports the position to its album path listener. Any
 * other kind opens the question detail for that position on a CommonProblemActivity target.
 */
package adapter;

import android.view.View;

import com.dalvitro.settingmodule.problem.CommonProblemActivity;

public final class PositionClickListener implements View.OnClickListener {

    public final int position;
    public final int kind;
    public final Object target;

    public PositionClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:{
                Object object = this.target;
                int itemPosition = this.position;

                ((AlbumsAdapter)object).albumPathItemClickListener.onAlbumPathItemClick(itemPosition);
                break;
            }
            default:
                CommonProblemActivity.openQuestionDetail((CommonProblemActivity) target, this.position);
                break;
        }
    }
}
