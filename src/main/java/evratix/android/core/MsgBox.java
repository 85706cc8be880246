package evratix.android.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

//提示框
public class MsgBox {

	public static void makeTextSHORT(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void askYesNo(Context context, String message, DialogInterface.OnClickListener yes,
			DialogInterface.OnClickListener no) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("是", yes).setNegativeButton("否", no).show();
	}
}
