/*
 * Receives the result of the edit-nickname dialog. Cancel does nothing. Confirm rejects null or
 * empty text with a toast and otherwise sends a change-nickname request. The request carries the
 * URL-encoded name, while MultiModeApiCallback in mode 3 gets the raw name plus this listener,
 * whose owner leads back to UserInfoActivity.
 */
package app.ui.listeners;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.requestbody.ChangeNicknameRequest;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.DialogUtil;

import com.dalvitro.p2plus.R;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.password.MultiModeApiCallback;

public final class NicknameEditListener implements DialogUtil.OnEditDialogClickListener{

    public final NicknameEditClickListener owner;

    public NicknameEditListener(NicknameEditClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onCancelClickListener() {

    }

    @Override
    public void onSureClickListener(String nickName) {
        if (nickName == null || nickName.isEmpty()) {
            AppUtil.showCenterToast(owner.activity.getResources().getString(R.string.nickname_not_empty));
            LogUtils.i("content is null so return");
            return;
        }
        // 创建昵称修改请求
        String encodedNickname;
        try {
            // URL encoding with utf-8 turns a space into + and each non-ASCII byte into %XX. Java
            // platforms must support UTF-8, so this catch does not fire in practice.
            encodedNickname = URLEncoder.encode(nickName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        ChangeNicknameRequest changeNicknameRequest = new ChangeNicknameRequest(encodedNickname);
        ApiManager.getInstance()
                .changeNickname(changeNicknameRequest)
                .call(new MultiModeApiCallback(3,nickName,this));

    }
}
