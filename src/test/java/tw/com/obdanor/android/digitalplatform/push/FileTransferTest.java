/*
 * Robolectric tests send files through FileTransferManager, OcrApiClient and TestActivity to a
 * BackendServer started on the port of the app's middleware URL, and check what comes back. setUp
 * clears the static INSTANCE fields of ApiFactory and FileTransferManager and starts a new server,
 * which tearDown stops. MediaStoreProvider answers media-store queries with the files in
 * files/DCIM, so GetDeviceFileTask finds the photos a test writes there. Uploads return ids, and
 * downloads write the files back under those ids. OCR runs after a login and again after the
 * server's clock moves two days on. All waits use PushTest.until.
 */
package tw.com.obdanor.android.digitalplatform.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.com.obdanor.android.digitalplatform.push.PushTest.until;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tw.com.obdanor.android.backend.BackendServer;
import tw.com.obdanor.android.chaileasecore.info.AppInfo;
import tw.com.obdanor.android.chaileasecore.network.client.OcrApiClient;
import tw.com.obdanor.android.chaileasecore.network.factory.ApiFactory;
import tw.com.obdanor.android.chaileasecore.network.model.ApiResponse;
import tw.com.obdanor.android.chaileasecore.network.model.CFCUploadFile;
import tw.com.obdanor.android.digitalplatform.App;
import tw.com.obdanor.android.digitalplatform.AppStart;
import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.activity.TestActivity;
import tw.com.obdanor.android.digitalplatform.activity.login.LoginActivity;
import tw.com.obdanor.android.digitalplatform.asynctask.GetDeviceFileTask;
import tw.com.obdanor.android.digitalplatform.model.PhotoItem;
import tw.com.obdanor.android.digitalplatform.utility.FileManager;
import tw.com.obdanor.android.digitalplatform.utility.FileTransferManager;

/**
 * Files go to the replacement backend's file service and come back by the id it gives them, and
 * to its OCR stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    private App app;
    /**
     * Started anew in each setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // Both classes keep a static INSTANCE field; setting it to null through reflection drops
        // any instance an earlier test created.
        for (Class<?> single : new Class<?>[]{ApiFactory.class, FileTransferManager.class}) {
            Field instance = single.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The port is read from the configured middleware URL, so the app's clients reach this
        // server without any change to their configuration.
        server = new BackendServer(URI.create(AppInfo.getInstance().getMIDDLE_WARE_URL()).getPort(), Paths.get(".")).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The device's photos (here: the files in files/DCIM) as the system media store lists them */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA path and MIME_TYPE columns are supplied, and every row is typed
            // image/png.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            // listFiles returns null when DCIM does not exist, so a test must create that folder
            // before anything queries the provider.
            for (File photo : new File(getContext().getFilesDir(), "DCIM").listFiles()) {
                cursor.addRow(new Object[]{photo.getPath(), "image/png"});
            }
            return cursor;
        }

        /**
         * Only query returns data; the remaining operations return null, 0 or true.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void devicePhotosUploadAndComeBackByTheirIds() throws Exception {
        File dcim = new File(app.getFilesDir(), "DCIM");
        dcim.mkdirs();
        // Two small files with a PNG signature and different lengths, so each download can be
        // compared byte for byte with its source.
        Files.write(new File(dcim, "car.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Files.write(new File(dcim, "bill.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5});
        // Registers the provider under the media-store authority, so the task's media queries
        // reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        // One-element arrays let the callbacks hand their results to the waits below.
        List<PhotoItem>[] photos = new List[1];
        // With ACTION_PHOTO, the task reports its list through the callback, and both DCIM files
        // should be in it.
        new GetDeviceFileTask(app, "PHOTOS", (id, list) -> photos[0] = (List<PhotoItem>) list).execute(GetDeviceFileTask.ACTION_PHOTO);
        until(() -> photos[0] != null);
        assertEquals(2, photos[0].size());

        FileTransferManager manager = FileTransferManager.getINSTANCE(app);
        List<String>[] ids = new List[1];
        manager.setUploadListener(new FileTransferManager.UploadListener() {
            @Override
            public void onProgressUpdate(float progress) {
            }

            @Override
            public void onFinish(List<String> uploadedFileIds, List<? extends CFCUploadFile> failFiles, List<? extends CFCUploadFile> successFiles) {
                assertTrue(failFiles.isEmpty());
                // The ids are copied into a new list, so later changes to the manager's own list
                // do not affect them.
                ids[0] = new ArrayList<>(uploadedFileIds);
            }
        });
        manager.uploadFiles(photos[0]);
        until(() -> ids[0] != null);
        // The upload also stores the server-assigned id on each PhotoItem; index 1 is checked
        // against the returned list.
        assertEquals(ids[0].get(1), photos[0].get(1).getUUID());

        int[] downloaded = {0};
        manager.setDownloadListener(new FileTransferManager.DownloadListener() {
            @Override
            public void onProgressUpdate() {
            }

            @Override
            public void onFinish() {
                downloaded[0]++;
            }
        });
        // The wait below expects onFinish once per file, so two ids end with the counter at 2.
        manager.downloadFiles(ids[0].toArray(new String[0]));
        until(() -> downloaded[0] == 2);
        // Each file is saved as its id plus .png in the app's download folder and must match the
        // original bytes.
        File folder = FileManager.getFolderInApp(app, "/download");
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(Paths.get(photos[0].get(i).getFilePath())),
                    Files.readAllBytes(new File(folder, ids[0].get(i) + ".png").toPath()));
        }

        // an id the file service doesn't know: its message is shown
        manager.downloadFiles(new String[]{"no-such-file"});
        // The server's message for the unknown id reaches the user as a toast.
        until(() -> "查無檔案".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** OCR takes a member's photo under the member's authorization; an ended session is refused */
    @Test
    public void ocrTakesAMembersPhoto() throws Exception {
        // OCR runs under a logged-in member, so the login screen runs first and the test waits for
        // it to finish.
        Activity login = AppStart.open(new Intent(app, LoginActivity.class));
        AppStart.logIn(login, "0912345678", "Abcd1234");
        until(login::isFinishing);
        File photo = new File(app.getFilesDir(), "id.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 7});

        // FileSize 5.0 matches the photo's five bytes; the number arrives as a double in the
        // parsed map.
        assertEquals(5.0, ocr(photo).get("FileSize"));
        // Two days on, the session has ended, so the reply code is not 0 and ocr returns null.
        server.advance(Duration.ofDays(2));
        assertNull(ocr(photo));
    }

    /** The OCR reply's data, or null unless it answered 0 */
    private Map<?, ?> ocr(File photo) {
        // The client is fetched from the factory by the name OCR and cast to OcrApiClient.
        OcrApiClient ocr = (OcrApiClient) ApiFactory.getInstance(app).getApiClient("OCR");
        ocr.setOcrFile(new PhotoItem(photo));
        ocr.setOcrActionType("IDCARD");
        Object[] back = new Object[2];
        // The callback stores both the result and the data; the wait ends as soon as a result has
        // arrived.
        ocr.setApiCallback(Map.class, (result, data) -> {
            back[0] = result;
            back[1] = data;
        });
        ocr.execute();
        until(() -> back[0] != null);
        // Any code other than 0 gives null, so callers cannot tell one failure from another.
        return ((ApiResponse.ApiResult) back[0]).ReturnCode == 0 ? (Map<?, ?>) back[1] : null;
    }

    @Test
    public void testScreenUploadsAndDownloadsThroughEachClient() throws Exception {
        // A small file with a JPEG signature is written to files/Test/123.jpeg before the screen
        // is built.
        File sample = new File(app.getFilesDir(), "Test/123.jpeg");
        sample.getParentFile().mkdirs();
        Files.write(sample.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.tv_test_result);

        screen.findViewById(R.id.btn_upload2).performClick();
        until(() -> result.getText().length() > 0);
        // The result view must hold exactly 36 lowercase hex digits and dashes, the shape of a
        // UUID; the assertion message shows the actual text.
        assertTrue(result.getText().toString(), result.getText().toString().matches("[0-9a-f-]{36}"));

        screen.findViewById(R.id.btn_upload).performClick();
        // This upload reports only through the log, so the test waits for that log line.
        until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("onUploadSuccess: 上傳完成")));

        screen.findViewById(R.id.btn_download).performClick();
        // The two download buttons are judged by files appearing under fixed names, one in
        // pictures and one directly in the files folder.
        until(() -> new File(app.getFilesDir(), "pictures/59b6b584-e8d4-4368-b741-87e0443c2ba3.png").exists());

        screen.findViewById(R.id.btn_cloud_download).performClick();
        until(() -> new File(app.getFilesDir(), "ece17686-9a8c-45a9-b9a0-7a36e721f433.png").exists());
    }
}
