/*
 * A common question with its answer. It is Parcelable because the problem list hands it to the
 * detail screen as an intent extra (common_question_ke).
 */
package com.common.rootbaselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonQuestionUIBean implements Parcelable {

    public String question;
    public String answer;

    public CommonQuestionUIBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    protected CommonQuestionUIBean(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    public static final Creator<CommonQuestionUIBean> CREATOR = new Creator<CommonQuestionUIBean>() {
        @Override
        public CommonQuestionUIBean createFromParcel(Parcel in) {
            return new CommonQuestionUIBean(in);
        }

        @Override
        public CommonQuestionUIBean[] newArray(int size) {
            return new CommonQuestionUIBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
    }
}
