/*
 * Clicks of the feedback centre, by view: the add-picture button opens the album picker; submit
 * checks the e-mail and the description, packs the feedback's files (the event JSON and the
 * attachments) into its archive and sends it with the e-mail and the description to the account
 * server (api/feedback), showing a loading dialog meanwhile. When the server takes it, a thank-you
 * toast shows and the screen closes; otherwise the server's message or a network note shows and the
 * form stays. The toolbar's (hidden) more text does nothing.
 */
package feedback;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.http.ApiManager;
import com.common.baselibrary.http.CallAdapter.ApiCallback;
import com.common.baselibrary.http.requestbody.FeedbackRequest;
import com.common.baselibrary.http.responsedata.BaseData;
import com.common.baselibrary.util.AppUtil;
import com.dalvitro.settingmodule.R;
import com.dalvitro.settingmodule.help.FeedBackCenterActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FeedbackClickListener implements View.OnClickListener {

    public final FeedBackCenterActivity activity;

    public FeedbackClickListener(FeedBackCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgAddPic) {
            FeedBackCenterActivity.openAlbum(activity);
        } else if (id == R.id.tvSubmit) {
            submit();
        }
    }

    private void submit() {
        String email = ((EditText) activity.binding.etEmailAddressInput).getText().toString().trim();
        String content = ((EditText) activity.binding.etProblemInput).getText().toString().trim();
        if (!AppUtil.checkEmail(email)) {
            AppUtil.showCenterToast(R.string.feedback_emai_wrong);
            return;
        }
        if (content.isEmpty()) {
            AppUtil.showCenterToast(R.string.feedback_problem_empty);
            return;
        }
        FeedbackData data = activity.feedbackData;
        String archive;
        try {
            archive = Base64.encodeToString(pack(data), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("cannot pack the feedback files", e);
            AppUtil.showCenterToast(R.string.feedback_pack_failed);
            return;
        }
        Dialog loading = new Dialog(activity);
        loading.setContentView(new ProgressBar(activity));
        loading.setCancelable(false);
        loading.show();
        activity.loadingDialog = loading;
        FeedbackRequest request = new FeedbackRequest(email, content, new File(data.filePath).getName(), archive);
        ApiManager.getInstance().feedback(request).call(new ApiCallback() {
            @Override
            public void onSuccess(Object reply) {
                super.onSuccess(reply);
                dismissLoading();
                if (reply instanceof BaseData && Integer.valueOf(0).equals(((BaseData) reply).errno)) {
                    AppUtil.showCenterToast(R.string.feedback_submit_success);
                    activity.finish();
                }
            }

            @Override
            public void onFail(int code, Throwable throwable) {
                super.onFail(code, throwable);
                dismissLoading();
            }
        });
    }

    private void dismissLoading() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    /** Writes the event JSON and the attachments into the feedback's archive and returns its bytes. */
    private static byte[] pack(FeedbackData data) throws IOException {
        File archive = new File(data.filePath);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            add(zip, new File(data.jsonFilePath));
            for (String path : data.selectedPaths) {
                add(zip, new File(path));
            }
        }
        return Files.readAllBytes(archive.toPath());
    }

    private static void add(ZipOutputStream zip, File file) throws IOException {
        if (!file.isFile()) {
            return;
        }
        zip.putNextEntry(new ZipEntry(file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
