/*
 * Turns a photo of a business card into a Contact. onActivityResult finds the image path, from
 * preferences for a camera shot or from the media store for a gallery pick. recognizeCard then
 * runs an RxJava chain on a new thread that reads the file, shrinks and re-encodes it when it is
 * large, POSTs the bytes to serviceUrl and parses the returned vCard text. Results arrive on the
 * main thread, where a String becomes a toast and a Contact opens the modify-contact screen. A
 * loading indicator is shown before the chain starts and hidden on either a result or an error.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.StoragePaths;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.vcard.VCardEntry;
import cn.galvinix.cl.app.vcard.VCardInterpreter;
import cn.galvinix.cl.app.vcard.VCardParser;
import cn.galvinix.cl.app.vcard.VCardProperty;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Recognizes business card photos and turns the result into a contact.
 */

public class CardScanViewModel extends BaseViewModel {
    /**
     * Base endpoint; uploadCard appends the user, pass, lang and size query parameters to it.
     */
    public static String serviceUrl = "https://bcr2.intsig.net/BCRService/BCR_VCF2";

    public CardScanViewModel(Context context) {
        super(context);
    }

    /**
     * Maps a picked image Uri to a file path through the media store DATA column. Any exception,
     * such as null data, or an empty cursor where getString fails after moveToFirst returns false,
     * yields "", which recognizeCard rejects with a toast.
     */
    public String resolvePath(Intent data) {
        Cursor cursor = null;
        String path = "";
        try {
            Uri uri = data.getData();
            String[] pojo = {MediaStore.Images.Media.DATA};
            cursor = getContext().getContentResolver().query(uri, pojo, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(pojo[0]);
                path = cursor.getString(columnIndex);

            }

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        } finally {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Package-private so GalleryPickListener can call it with request code 10002, the gallery case
     * in onActivityResult. Starting through the fragment sends the result back to that fragment.
     */
    void openGallery(Fragment fragment, int resultKey) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(intent, resultKey);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "activity not found" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            // photo taken with the camera
            case 10001:

                // The camera output path is read from preferences under fileNameKey. An empty
                // default makes recognizeCard show its empty-name toast.
                recognizeCard(AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString("fileNameKey", ""));

                break;
            // photo picked from the gallery
            case 10002:
                String path = resolvePath(data);
                recognizeCard(path);
                break;

        }
    }

    /**
     * An empty path or a missing file is rejected with a toast before showing the loading
     * indicator, so hideLoading is only needed once the chain has started.
     */
    private void recognizeCard(String path) {
        if (TextUtils.isEmpty(path)) {
            ViewUtils.showToast(getContext(), "文件名不能为空");
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            ViewUtils.showToast(getContext(), "照片已经不存在");
            return;
        }

        showLoading();

        Observable.just(path).map(new Func1<String, byte[]>() {
            @Override
            public byte[] call(String filePath) {

                // readFileBytes returns null on failure. The next step then throws on
                // jpegData.length, and the chain delivers that exception to onError as a toast.
                return readFileBytes(filePath);
            }
        }).map(new Func1<byte[], Response>() {
            @Override
            public Response call(byte[] originalBytes) {


                byte[] jpegData = originalBytes;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, opts);
                int length = 1000;
                if (opts != null) {
                    Log.d("CardScanViewModel", "ddebug original width is " + opts.outWidth + " height " + opts.outHeight);
                    // length is the shorter side, which is compared against 768 below.
                    length = Math.min(opts.outWidth, opts.outHeight);
                } else {
                    Log.d("CardScanViewModel", "ddebug opts == null");
                }
                // shrink large images so the shorter side is 768 pixels before uploading
                if (jpegData.length > 1024 * 1024 || (opts != null && length > 768)) {
                    try {


                        // Also runs when the data exceeds 1,048,576 bytes even though the shorter
                        // side is already 768 or less. In that case the shorter side is scaled up
                        // to 768.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
                        Log.d("CardScanViewModel", "ddebug jpegData.length > 1024*1024 " + jpegData.length + " bitmap width " + bitmap.getWidth() + " height " + bitmap.getHeight());
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        float radio = (float) width / (float) height;
                        Log.d("CardScanViewModel", "original width " + width + " originalHeight " + height + " radio " + radio);

                        int newWidth = 0;
                        int newHeight = 0;

                        // When width is less than height, the width becomes 768 and the height
                        // follows the ratio; otherwise the height becomes 768. For example,
                        // 3000x4000 gives radio 0.75 and 768x1024, and 4000x3000 gives radio about
                        // 1.333 and 1024x768; the int casts truncate.
                        boolean isHorizontal = bitmap.getWidth() < bitmap.getHeight();
                        Bitmap dstBitmap = null;
                        if (isHorizontal) {
                            newWidth = 768;
                            newHeight = (int) (newWidth / radio);
                        } else {
                            newHeight = 768;
                            newWidth = (int) (newHeight * radio);
                        }

                        dstBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                        Log.d("CardScanViewModel", "dstBitmap newWidth " + newWidth + " newHeight " + newHeight);


                        // Recycling the full-size bitmap frees its pixels before the scaled copy
                        // is compressed.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // The scaled image is written as a JPEG at quality 70 to a timestamped
                        // file in StoragePaths.imgDir, then read back as the upload bytes.
                        String path = StoragePaths.imgDir + "is_" + System.currentTimeMillis() + ".jpg";
                        Log.d("CardScanViewModel", "ddebug path " + path);
                        FileOutputStream outputStream = new FileOutputStream(path);
                        boolean conpress = dstBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);


                        Log.d("CardScanViewModel", "ddebug conpress " + conpress);
                        if (dstBitmap != null && !dstBitmap.isRecycled()) {
                            dstBitmap.recycle();
                        }
                        if (conpress) {
                            byte[] buffer = new byte[1024];
                            int len = 0;

                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            FileInputStream fis = new FileInputStream(path);
                            while ((len = fis.read(buffer)) != -1) {
                                bos.write(buffer, 0, len);
                                bos.flush();
                            }
                            jpegData = bos.toByteArray();
                            Log.d("CardScanViewModel", "new byte lenght " + jpegData.length);

                            outputStream.close();
                            fis.close();
                            bos.close();
                        }
                        // The upload bytes are taken from the saved file after the copy above,
                        // whether or not compress reported success.
                        jpegData = readFileBytes(path);

                    } catch (Exception e) {
                        // Any failure while resizing is only printed, so jpegData may still hold
                        // the original bytes, and those are uploaded.
                        e.printStackTrace();
                    }
                }

                Response response = null;
                try {
                    // An IOException here leaves response null, which toResultText turns into its
                    // generic error text.
                    response = uploadCard(jpegData);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                return response;
            }
        }).map(new Func1<Response, Object>() {
            @Override
            public Object call(Response response) {
                return toResultText(response);
            }

            // Returns either a String for a toast or a Contact. A null response gives a fixed
            // error text, code 200 parses data as vCard text, and any other code returns zh_desc.
            public Object toResultText(Response response) {
                if (response == null) {
                    return "未知错误";
                }

                if (response.code == 200) {
                    return parseVCard((String) response.data);
                } else {
                    return response.zh_desc;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onNext(Object contact) {
                hideLoading();
                // The Object from the map step is told apart by type: a String is an error message
                // and anything else is cast to Contact.
                if (contact instanceof String) {
                    ViewUtils.showToast(getContext(), contact.toString());
                } else {
                    Contact contact1 = (Contact) contact;
                    Bundle bundle = new Bundle();
                    // The contact is stored under the key "contact" as a Serializable for the
                    // modify screen.
                    bundle.putSerializable("contact", contact1);

                    AppHelper.openModifyContact(getContext(), bundle);

                }
            }
        });

    }

    /**
     * Copies the file into memory in 1 KB chunks. Any exception returns null instead of
     * propagating.
     */
    private byte[] readFileBytes(String filePath) {
        byte[] buffer = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[1024];
            FileInputStream fis = new FileInputStream(filePath);
            int length = 0;
            length = fis.read(b);
            while (length != -1) {
                Log.d("CardScanViewModel", "length " + length);
                bos.write(b, 0, length);
                length = fis.read(b);
            }
            fis.close();

            buffer = bos.toByteArray();
            bos.close();

        } catch (Exception e) {
            e.printStackTrace();
            buffer = null;
        }
        return buffer;
    }

    /**
     * Sends jpegData as the raw POST body, with Content-Length equal to its byte count and the
     * same count in the size query parameter.
     */
    private Response uploadCard(final byte[] jpegData) throws IOException {
        BufferedReader reader = null;
        String urlUrlString = serviceUrl + "?user=" + URLEncoder.encode("YOUR_BCR_USER") + "&pass=" + URLEncoder.encode("YOUR_BCR_PASSWORD") + "&lang=2" + "&size=" + jpegData.length;
        URL url = new URL(urlUrlString);
        URLConnection uc = url.openConnection();
        uc.setRequestProperty("accept", "*/*");
        uc.setRequestProperty("connection", "Keep-Alive");
        uc.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
        uc.connect();

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(8000);
        conn.setRequestMethod("POST");

        conn.setDoInput(true);
        conn.setDoOutput(true);

        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", String.valueOf(jpegData.length));

        Response response = new Response();
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(jpegData, 0, jpegData.length);
            dos.flush();
            dos.close();

            // Each response line is kept with a trailing '\n', so the vCard line structure
            // survives for parseVCard.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String inputLine = "";
            while ((inputLine = reader.readLine()) != null) {
                builder.append(inputLine + '\n');
                System.out.println(inputLine);
            }
            reader.close();

            // Status 200 puts the body in data. Any other status puts the body in zh_desc and the
            // status in code.
            if (conn.getResponseCode() == 200) {
                response.code = 200;
                response.data = builder.toString();
            } else {
                response.code = conn.getResponseCode();
                response.zh_desc = builder.toString();
            }
            conn.disconnect();


        } catch (Exception e) {
            // Any exception becomes code 500 with the exception's message, so the caller gets a
            // Response rather than an exception from this block.
            response.code = 500;
            response.zh_desc = e.getMessage();
        } finally {

            // The finally block closes the reader, the stream and the connection again, even when
            // they were already closed on the success path.
            if (reader != null) {
                reader.close();
            }
            if (dos != null) {
                dos.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    /**
     * Feeds the text through VCardParser with a collector that gathers every property into one
     * VCardEntry. Parse errors are only printed, so whatever was collected before a failure still
     * fills the contact.
     */
    private Contact parseVCard(String vCardText) {
        Contact contact = new Contact();
        VCardParser vCardParser = new VCardParser();
        // getBytes uses the platform default charset.
        InputStream inputStream = new ByteArrayInputStream(vCardText.getBytes());
        VCardCollector collector = new VCardCollector();
        vCardParser.addInterpreter(collector);
        try {
            vCardParser.parse(inputStream);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        VCardEntry vCardEntry = collector.getEntry();

        if (vCardEntry != null) {
            contact.name = vCardEntry.getDisplayName();
            String titileText = "";
            if (vCardEntry.getOrganizations() != null && vCardEntry.getOrganizations().size() > 0) {
                titileText = vCardEntry.getOrganizations().get(0).getTitle();
            }
            if (!TextUtils.isEmpty(titileText)) {
                // A non-empty title from the first organization is appended to the name with a
                // space. For example, name "A B" and title "C" give "A B C".
                contact.name = contact.name + " " + titileText;
            }
            // Multi-value fields are joined with commas and no spaces, so two phones "123" and
            // "456" give "123,456". A null list gives "".
            contact.email = joinEmails(vCardEntry.getEmails());
            contact.phone = joinPhones(vCardEntry.getPhones());
            contact.addr = joinAddresses(vCardEntry.getPostalAddresses());
            contact.qq = joinQq(vCardEntry.getImAccounts());
        }

        return contact;
    }


    /**
     * Adds a comma only once the buffer is non-empty, so there is no leading or trailing separator
     * and list order is kept.
     */
    private String joinEmails(List<VCardEntry.EmailData> emails) {
        if (emails == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (VCardEntry.EmailData item : emails) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(item.getAddress());
        }

        return buffer.toString();
    }

    private String joinPhones(List<VCardEntry.PhoneData> phones) {
        if (phones == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (VCardEntry.PhoneData item : phones) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(item.getNumber());
        }

        return buffer.toString();
    }

    private String joinAddresses(List<VCardEntry.PostalData> addresses) {
        if (addresses == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (VCardEntry.PostalData item : addresses) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(item.getFormattedAddress());
        }

        return buffer.toString();
    }

    /**
     * IM accounts of every kind are joined into the qq field.
     */
    private String joinQq(List<VCardEntry.ImData> accounts) {
        if (accounts == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (VCardEntry.ImData item : accounts) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(item.getAccount());
        }

        return buffer.toString();
    }

    /**
     * Ignores entry and card boundaries and adds each property to the single entry, so text
     * holding several cards would merge into one contact.
     */
    private class VCardCollector implements VCardInterpreter {

        VCardEntry entry = new VCardEntry();

        @Override
        public void onEntryEnded() {

        }

        @Override
        public void onEntryStarted() {

        }

        @Override
        public void onPropertyCreated(VCardProperty property) {
            entry.addProperty(property);
        }

        @Override
        public void onVCardEnded() {

        }

        @Override
        public void onVCardStarted() {

        }

        public VCardEntry getEntry() {
            return entry;
        }
    }
}
