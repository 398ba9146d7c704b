// Stand-in for the EditCodeView library, because no registry here serves it.
// A field taking the 4 digits of the texted code; it reports the code once all are typed.
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditCodeView extends EditText {

    private static final int CODE_LENGTH = 4;

    private EditCodeListener listener;
    private boolean reported;

    public EditCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < CODE_LENGTH) {
                    reported = false;
                } else if (!reported && listener != null) {
                    reported = true;
                    listener.onCodeReady(s.toString());
                }
            }
        });
    }

    public void setEditCodeListener(EditCodeListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        setText("");
    }
}
