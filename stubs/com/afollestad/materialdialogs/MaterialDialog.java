// Stand-in for material-dialogs' MaterialDialog and its Builder (the library needs the Android support
// library, which no registry here serves): a framework AlertDialog with title, content, buttons, a list
// of items or an input field, calling the callbacks the code passes.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;

public class MaterialDialog extends AlertDialog {
    private SingleButtonCallback positiveCallback;
    private ListCallback listCallback;
    private InputCallback inputCallback;
    private EditText input;
    private boolean allowEmptyInput;

    protected MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder title(int titleRes) {
            dialog.setTitle(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            return content(dialog.getContext().getText(contentRes));
        }

        public Builder content(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder positiveText(int textRes) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textRes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (dialog.positiveCallback != null) {
                        dialog.positiveCallback.onClick(dialog, DialogAction.POSITIVE);
                    }
                    CharSequence text = dialog.input == null ? null : dialog.input.getText();
                    // With allowEmptyInput false, the library disables the positive button while
                    // the field is empty; here the button stays enabled, and pressing it with
                    // empty text closes the dialog without calling the input callback.
                    if (dialog.inputCallback != null && (dialog.allowEmptyInput || text.length() > 0)) {
                        dialog.inputCallback.onInput(dialog, text);
                    }
                }
            });
            return this;
        }

        public Builder negativeText(int textRes) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textRes), (DialogInterface.OnClickListener) null);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            dialog.positiveCallback = callback;
            return this;
        }

        public Builder items(Collection<?> items) {
            ListView list = new ListView(dialog.getContext());
            list.setAdapter(new ArrayAdapter<Object>(dialog.getContext(), android.R.layout.simple_list_item_1, new ArrayList<Object>(items)));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (dialog.listCallback != null) {
                        dialog.listCallback.onSelection(dialog, view, position, String.valueOf(parent.getItemAtPosition(position)));
                    }
                }
            });
            dialog.setView(list);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            dialog.listCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            dialog.input = new EditText(dialog.getContext());
            dialog.input.setHint(hint);
            dialog.input.setText(prefill);
            dialog.allowEmptyInput = allowEmptyInput;
            dialog.inputCallback = callback;
            dialog.setView(dialog.input);
            return this;
        }

        public MaterialDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
