package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.base.R;

public class DialogUtils {

  /**
   * Creates a dialog with a input text box where you can set the hint text on it.
   * @param context
   * @param viewCreadted
   * @return
   */
  public static View showInputDialog(Context context,
                               String title,
                               String hint,
                               InputCallback viewCreadted){

    // Inflated without a parent. The dialog becomes its parent through setContentView.
    final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_inputconfirm, null);
    // The callback sees the view before the title, hint and listeners are set, so a title or hint
    // it sets here is overwritten.
    viewCreadted.onViewCreated(contentView);
    TextView tilte = (TextView) contentView.findViewById(R.id.tvTilte);
    final EditText input = (EditText) contentView.findViewById(R.id.etInput);
    tilte.setText(title);
    input.setHint(hint);

    // The same context is used both to build the dialog and to reach the input method service.
    final Dialog dialog = new InputDialog(context, context, input);
    dialog.setContentView(contentView);

    contentView.findViewById(R.id.tvCancle).setOnClickListener(new DismissClickListener(dialog));
    // Posted to the input rather than run now, so it runs only after the current setup code
    // returns.
    input.post(new ShowKeyboardTask(context, input));
    contentView.findViewById(R.id.tvConfirm).setOnClickListener(new ConfirmClickListener(input, viewCreadted, dialog));

    dialog.show();

    // Returns the content view, not the dialog. The dialog is closed by its buttons.
    return contentView;
  }

  public interface InputCallback{
    /**
     * providing the chance to initiate the content view, after this you can find the sub views
     * @param view
     */
    void onViewCreated(View view);

    /**
     * you can customize the validation here
     * @param str
     * @return true is valid
     */
    boolean validate(String str);
  }


  /**
   * Creates a yes/no confirm dialog.
   * @param msg
   * @param yesBtnOnClickListener
   * @return
   */
  public static Dialog showConfirmDialog(Context context, String msg,
                                         DialogInterface.OnClickListener yesBtnOnClickListener) {
    /** Yes */
    String yesBtnText = "是";
    /** No */
    String noBtnText = "否";
    // The negative button gets a null listener, so clicking it only closes the dialog.
    return createDialog(context, msg, yesBtnText, yesBtnOnClickListener, noBtnText, null);
  }

  /**
   * Builds the dialog but does not show it. Callers must call show().
   */
  public static Dialog createDialog(Context context, String msg,
      String yesBtnText, DialogInterface.OnClickListener yesBtnOnClickListener,
      String noBtnText, DialogInterface.OnClickListener noBtnOnClickListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setMessage(msg)
        .setPositiveButton(yesBtnText, yesBtnOnClickListener)
        .setNegativeButton(noBtnText, noBtnOnClickListener);

    AlertDialog dialog = builder.create();
    // Set custom color to confirm button.
    try {
      // Any failure while colouring the button is only logged, and the dialog is still returned.
      Button btnYes = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      btnYes.setTextColor(Color.parseColor("#f8f8f9"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dialog;
  }
}
