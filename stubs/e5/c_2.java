// Stand-in for the DroidDialog library (com.droidbyme.dialoglib.DroidDialog), which no registry here
// serves. new c_2(builder) shows the dialog at once: icon, title, text and two buttons wired to the
// builder's listeners; the shown dialog is kept in "dialog". new c_2(kind, builder) is the builder's
// default negative listener, which only closes the dialog (the button click already does that).
package e5;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import S0.b_2;

public class c_2 extends popup.DialogHolder implements dialog.DialogCallback {

    public final b_2 builder;

    public c_2(b_2 builder) {
        this.builder = builder;
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.a);
        if (builder.b != 0) {
            alert.setIcon(builder.b);
        }
        alert.setTitle(builder.c);
        alert.setMessage(builder.d);
        alert.setCancelable(builder.e);
        alert.setPositiveButton(builder.g, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (builder.h != null) {
                    builder.h.openBuyPoints();
                }
            }
        });
        alert.setNegativeButton(builder.i, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (builder.j != null) {
                    builder.j.onBuyPointsClick();
                }
            }
        });
        AlertDialog shown = alert.create();
        shown.setCanceledOnTouchOutside(builder.f);
        dialog = shown;
        shown.show();
    }

    public c_2(int kind, b_2 builder) {
        this.builder = builder;
    }

    @Override
    public void onBuyPointsClick() {
    }
}
