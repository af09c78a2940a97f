/*
 * Tests the app's network flows against StandInServer, which is started on the port of
 * R.string.base_url before each test and stopped after it. The flows are sign-in, the home
 * screen's catalogue download into the database and image folder, and the token check on the
 * category list. Replies reach the app on other threads, so the tests use Waits.waitFor to run the
 * main looper until the expected state appears. The last test calls the API interface directly
 * instead of going through a screen.
 */
package com.valleza.azillianhealthcare;

import static com.valleza.azillianhealthcare.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valleza.azillianhealthcare.Activity.LoginActivity;
import com.valleza.azillianhealthcare.Activity.MainActivity;
import com.valleza.azillianhealthcare.Model.CategoryListModel;
import com.valleza.azillianhealthcare.Model.LoginModel;
import com.valleza.azillianhealthcare.Retrofit.API;
import com.valleza.azillianhealthcare.Retrofit.ApiClient;
import com.valleza.azillianhealthcare.Utils.SessionManager;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The jobs that talk to the app's server, against the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the app's own base URL, so the app's requests reach this server
        // without any change.
        server = new StandInServer(context.getString(R.string.base_url));
    }

    @After
    public void stopServer() {
        // Stopping frees the port so the next test's server can bind it again.
        server.stop();
    }

    @Test
    public void loginStoresSessionAndOpensHome() throws Exception {
        LoginActivity activity = submitLogin("9876543210", "ravi@123");
        SessionManager session = new SessionManager(context);
        // Login finishes asynchronously, so the test polls until the session reports a signed-in
        // user.
        waitFor(session::isLoggedIn);
        assertEquals("Ravi Kumar", session.getUserDetails().get(SessionManager.user_name));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On success the login screen opens MainActivity and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrEmptyLoginStaysWithToast() throws Exception {
        LoginActivity activity = submitLogin("9876543210", "wrong");
        // A wrong password reaches the server, and its refusal message ends up as the toast.
        waitFor(() -> "Invalid mobile or password".equals(ShadowToast.getTextOfLatestToast()));

        submitLogin("9876543210", "");
        // An empty password is rejected during the click itself, since the toast is already set
        // with no looper run.
        assertEquals("Please enter mobile number and password", ShadowToast.getTextOfLatestToast());
        // Waiting and running the looper gives any late reply time to arrive; the toast stays
        // unchanged, so no request went out.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter mobile number and password", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManager(context).isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeFillsEmptyCacheFromServer() throws Exception {
        // A session is saved first so that the home screen starts as a signed-in user.
        new SessionManager(context).createLoginSession("1", "Ravi Kumar", "9876543210", "token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_category);
        File folder = ProductScreensTest.imageFolder();
        // Waits for both the three categories and the download of p31.png, because the list and
        // the images arrive separately.
        waitFor(() -> list.getAdapter().getCount() == 3 && new File(folder, "p31.png").length() > 0);

        assertEquals("Analgesics", list.getAdapter().getItem(0));
        // Category "2" is stored with two products; the first is Dicloz Plus, id 22.
        Cursor products = new Sqlitedatabase(context).display_productrecord("2");
        assertEquals(2, products.getCount());
        products.moveToFirst();
        assertEquals("Dicloz Plus", products.getString(products.getColumnIndex(Sqlitedatabase.product_name)));
        assertEquals("22", products.getString(products.getColumnIndex(Sqlitedatabase.product_main_id)));
        assertEquals("p22.png", products.getString(products.getColumnIndex(Sqlitedatabase.product_image_path)));
        waitFor(() -> new File(folder, "p22.png").length() > 0);
        // The downloaded file must match the served image byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/images/p22.png").toPath()),
                Files.readAllBytes(new File(folder, "p22.png").toPath()));
    }

    @Test
    public void categoryListNeedsTheStoredToken() throws Exception {
        API api = ApiClient.getApi(context);
        // Logs in directly with a JSON body; execute() blocks, so no looper run is needed.
        LoginModel.Data user = api.LOGIN_MODEL_CALL("{\"mobile\":\"9876543210\",\"password\":\"ravi@123\"}").execute().body().getData();
        SessionManager session = new SessionManager(context);
        session.createLoginSession(user.getId(), user.getName(), user.getMobile(), user.getToken());

        // The token from this login is the one passed to the category call.
        CategoryListModel categories = api.CATEGORY_LIST_MODEL_CALL(session.getUserDetails().get(SessionManager.user_token)).execute().body();
        List<String> names = new ArrayList<>();
        for (CategoryListModel.Category category : categories.getData()) {
            names.add(category.getName());
        }
        assertEquals(List.of("Antibiotics", "Analgesics", "Vitamins"), names);
        // A token the server never issued gets a non-success response.
        assertFalse(api.CATEGORY_LIST_MODEL_CALL("another token").execute().isSuccessful());
    }

    private static LoginActivity submitLogin(String mobile, String password) {
        // Each call builds a fresh LoginActivity and returns straight after the click, without
        // waiting for any reply.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }
}
