package cn.galvinix.cl.app.upgrade;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 可执行sql脚本的类
 */

public class SqlScriptRunner {
    protected SQLiteDatabase database;

    public SqlScriptRunner(SQLiteDatabase database) {
        this.database = database;
    }

    // Executes a single SQL statement
    private void execSql(String sql) throws SQLException {
        this.database.execSQL(sql);
    }

    // Runs every line of the given asset file as one SQL statement
    public void runAssetScript(Context context, String assetFileName) throws Exception {

        // read the input SQL script stream
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        // open throws if no asset has this name.
        inputStream = context.getAssets().open(assetFileName);
        inputStreamReader = new InputStreamReader(inputStream);
        bufferedReader = new BufferedReader(inputStreamReader);

        // Each statement must fit on one line, because a statement split across lines fails. The
        // first failing line throws and stops the loop, and earlier lines stay applied.
        for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
            execSql(line);
        }
    }
}
