/*
 * Binds a list to a Spinner through an ArrayAdapter that uses the platform simple spinner item and
 * dropdown layouts, and can also install an item-selected listener. The shorter constructors all
 * lead to the four-argument one, which takes the context from the spinner itself when none is
 * passed.
 */
package evratix.android.core;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

public class AdapterHelper<T> {

	private Spinner mSpinner;

	public AdapterHelper(Spinner spinner, List<T> objecets) {
		this(spinner.getContext(), spinner, objecets);
	}

	public AdapterHelper(Spinner spinner, List<T> objecets,
			AdapterView.OnItemSelectedListener selectedListener) {
		this(spinner.getContext(), spinner, objecets, selectedListener);
	}

	public AdapterHelper(Context context, Spinner spinner, List<T> objecets) {
		this(context, spinner, objecets, null);
	}

	public AdapterHelper(Context context, Spinner spinner, List<T> objecets,
			AdapterView.OnItemSelectedListener selectedListener) {
		// A null context or spinner returns before anything is bound, which leaves mSpinner null
		// for the setPrompt methods.
		if (context == null)
			return;
		if (spinner == null)
			return;

		mSpinner = spinner;
		mSpinner.setOnItemSelectedListener(selectedListener);

		ArrayAdapter<T> adapter = new ArrayAdapter<T>(context,
				android.R.layout.simple_spinner_item, objecets);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
	}

	public void setPrompt(String prompt) {
		mSpinner.setPrompt(prompt);
	}

	public void setPrompt(int promptId) {
		mSpinner.setPromptId(promptId);
	}

}
