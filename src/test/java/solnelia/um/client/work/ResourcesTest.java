package solnelia.um.client.work;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.LayoutInflater;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void titleFrameInflatesWithItsViews() {
		View frame = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ui_base, null);
		assertNotNull(frame.findViewById(R.id.uiBody));
		assertNotNull(frame.findViewById(R.id.uiBack));
		assertNotNull(frame.findViewById(R.id.uiTitle));
	}
}
