/*
 * Shows a consent dialog for the phone number passed in the "pnumber" argument. Submit can record
 * a bypass preference and then opens a web page with that number in its query string; Cancel only
 * dismisses the dialog.
 */
package app.consent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.eldenix.hongkongjunkcalls.R;

import app.util2.AppUtils;

public class ConsentDialog extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String phoneNumber = getArguments().getString("pnumber");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
		final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_hkjunkcall_consent, null);
		builder.setView(view)
			.setTitle(getActivity().getResources().getString(R.string.hkjunkcall_consent_title))
			.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The checkbox is read at click time, so its state when Submit is pressed
					// decides whether the bypass preference is saved.
					CheckBox checkBox = view.findViewById(R.id.consent_checkbox);
					if (checkBox.isChecked()) {
						AppUtils.putStringPref(getActivity(), "hkjunkcall_consent_bypass", "ON");
					}

					// Runs whether or not the box is ticked; the number is appended to the query
					// string as given, without encoding.
					AppUtils.openWebPage(getContext(), "https://hkjunkcall.com/?ft=" + phoneNumber, -1);
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					//Nothing
				}
			});
		return builder.create();
	}
}
