/*
 * Directory paths under the "xslpcl" folder of the external storage root, each ending in "/" so a
 * file name can be appended; they are computed once when the interface is initialized.
 */
package cn.galvinix.cl.app.util;

import android.os.Environment;

public interface StoragePaths {

    String rootDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/xslpcl/";

    String imgDir = rootDir + "img/";

    String logDir = rootDir + "log/";

    String downloadDir = rootDir + "download/";

    String audioDir = rootDir + "audio/";

}
