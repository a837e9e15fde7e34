/*
 * Opens the app's SQLite database through ORMLite, creates all entity tables on first creation,
 * seeds area, city and province rows from raw resources, and caches DAOs. onCreate runs table
 * creation and seeding inside one SQLite transaction that is marked successful only if no
 * SQLException escapes. Tables are created with createTableIfNotExists, so tables that already
 * exist are left alone. getDao keeps a synchronized cache keyed by simple class name, and
 * getClientDao holds its own field on top of that cache. onUpgrade does nothing, so raising the
 * version changes no schema.
 */
package cn.galvinix.cl.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Area;
import cn.galvinix.cl.app.entity.City;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.ClFile;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.ClientLevel;
import cn.galvinix.cl.app.entity.ClientMapping;
import cn.galvinix.cl.app.entity.ClientNature;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.CommentFiels;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.DataBaseVersion;
import cn.galvinix.cl.app.entity.Deletes;
import cn.galvinix.cl.app.entity.Department;
import cn.galvinix.cl.app.entity.Dept;
import cn.galvinix.cl.app.entity.Evaluate;
import cn.galvinix.cl.app.entity.EvaluateSet;
import cn.galvinix.cl.app.entity.ExpectActionPromise;
import cn.galvinix.cl.app.entity.ExpectAdvantage;
import cn.galvinix.cl.app.entity.ExpectReason;
import cn.galvinix.cl.app.entity.HomeMenu;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.MenuGroup;
import cn.galvinix.cl.app.entity.MessageEntity.Message;
import cn.galvinix.cl.app.entity.MessageEntity.MessageTime;
import cn.galvinix.cl.app.entity.Position;
import cn.galvinix.cl.app.entity.Product;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.ProjectContact;
import cn.galvinix.cl.app.entity.ProjectPartner;
import cn.galvinix.cl.app.entity.ProjectProduct;
import cn.galvinix.cl.app.entity.ProjectUser;
import cn.galvinix.cl.app.entity.Province;
import cn.galvinix.cl.app.entity.Recycle;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.SolutionAdvantage;
import cn.galvinix.cl.app.entity.SolutionConcept;
import cn.galvinix.cl.app.entity.SolutionObtainPromise;
import cn.galvinix.cl.app.entity.SolutionStandard;
import cn.galvinix.cl.app.entity.SolutionTaiji;
import cn.galvinix.cl.app.entity.SolutionVision;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.entity.SyncVersion;
import cn.galvinix.cl.app.entity.Trade;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitAdvantage;
import cn.galvinix.cl.app.entity.VisitConcept;
import cn.galvinix.cl.app.entity.VisitContact;
import cn.galvinix.cl.app.entity.VisitEvaluate;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.VisitMail;
import cn.galvinix.cl.app.entity.VisitObserver;
import cn.galvinix.cl.app.entity.VisitObtainPromise;
import cn.galvinix.cl.app.entity.VisitReport;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.entity.VisitUser;
import cn.galvinix.cl.app.entity.VisitVision;
import cn.galvinix.cl.app.entity.VisitWorry;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DataHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Entries are keyed by getSimpleName, so two entity classes with the same simple name in
	 * different packages would map to one entry.
	 */
	private Map<String, Dao> daoCache = new HashMap<>();

	/**
	 * The name, cursor factory and version go straight to OrmLiteSqliteOpenHelper. As with any
	 * SQLiteOpenHelper, the version decides whether onCreate or onUpgrade runs when the database
	 * is first opened.
	 */
	public DataHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	/**
	 * Checks the cache first and falls back to the parent helper's getDao, storing what it
	 * returns. A missing entry and a stored null both lead to a fresh lookup. synchronized keeps
	 * concurrent callers from racing on the HashMap, which is not thread-safe on its own.
	 */
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daoCache.containsKey(className)) {
			dao = daoCache.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daoCache.put(className, dao);
		}
		return dao;
	}

	/**
	 * Filled lazily by getClientDao. The method itself is not synchronized, but once getDao has
	 * cached the Client DAO every caller receives that same cached instance.
	 */
	private Dao<Client, Long> clientDao;

	public Dao<Client, Long> getClientDao() throws SQLException {
		if (clientDao == null) {
			clientDao = getDao(Client.class);
		}
		return clientDao;
	}

	/**
	 * Order matters only for seeding: the Area, City and Province tables must exist before
	 * importInitialData runs the raw scripts that fill them.
	 */
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// Tables and seed rows commit together. If an SQLException escapes,
		// setTransactionSuccessful is skipped and endTransaction rolls back everything created in
		// this call.
		database.beginTransaction();
		try {

			TableUtils.createTableIfNotExists(connectionSource,
					DataBaseVersion.class);
			TableUtils.createTableIfNotExists(connectionSource,
					SyncVersion.class);
			TableUtils.createTableIfNotExists(connectionSource, Client.class);
			TableUtils .createTableIfNotExists(connectionSource,ClientMapping.class);
			TableUtils.createTableIfNotExists(connectionSource, Contact.class);

			TableUtils.createTableIfNotExists(connectionSource, Project.class);
			TableUtils.createTableIfNotExists(connectionSource,ProjectContact.class);
			TableUtils .createTableIfNotExists(connectionSource,ProjectProduct.class);

			TableUtils.createTableIfNotExists(connectionSource,
					ProjectPartner.class);
			TableUtils.createTableIfNotExists(connectionSource,ProjectUser.class);
			TableUtils.createTableIfNotExists(connectionSource, Stage.class);

			TableUtils.createTableIfNotExists(connectionSource, Member.class);
			TableUtils.createTableIfNotExists(connectionSource, Dept.class);
			TableUtils.createTableIfNotExists(connectionSource, Product.class);

			TableUtils.createTableIfNotExists(connectionSource,
					ClientNature.class);
			// 拜访表
			TableUtils.createTableIfNotExists(connectionSource, ClFile.class);
			TableUtils.createTableIfNotExists(connectionSource, VisitFile.class);
			TableUtils.createTableIfNotExists(connectionSource,VisitReport.class);
			TableUtils.createTableIfNotExists(connectionSource, Visit.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VisitUser.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VisitObserver.class);

			TableUtils.createTableIfNotExists(connectionSource,VisitContact.class);
			TableUtils.createTableIfNotExists(connectionSource,VisitEvaluate.class);
			TableUtils.createTableIfNotExists(connectionSource,EvaluateSet.class);
			TableUtils.createTableIfNotExists(connectionSource, VisitObtainPromise.class);
			TableUtils.createTableIfNotExists(connectionSource, VisitAdvantage.class);
			TableUtils.createTableIfNotExists(connectionSource, VisitConcept.class);
			TableUtils.createTableIfNotExists(connectionSource,VisitStandard.class);
			TableUtils.createTableIfNotExists(connectionSource,VisitSolution.class);
			TableUtils.createTableIfNotExists(connectionSource, VisitWorry.class);
			TableUtils.createTableIfNotExists(connectionSource,VisitVision.class);
			TableUtils.createTableIfNotExists(connectionSource, VisitMail.class);
			TableUtils.createTableIfNotExists(connectionSource, ClientLevel.class);
			TableUtils.createTableIfNotExists(connectionSource, Trade.class);
			TableUtils.createTableIfNotExists(connectionSource,Evaluate.class);
			TableUtils.createTableIfNotExists(connectionSource, Position.class);

			TableUtils.createTableIfNotExists(connectionSource, Solution.class);
			TableUtils.createTableIfNotExists(connectionSource,SolutionObtainPromise.class);
			TableUtils.createTableIfNotExists(connectionSource,SolutionAdvantage.class);
			TableUtils.createTableIfNotExists(connectionSource, SolutionConcept.class);
			TableUtils.createTableIfNotExists(connectionSource, SolutionVision.class);
			TableUtils.createTableIfNotExists(connectionSource, SolutionTaiji.class);
			TableUtils.createTableIfNotExists(connectionSource, SolutionStandard.class);

			// expect
			TableUtils.createTableIfNotExists(connectionSource,ExpectActionPromise.class);
			TableUtils.createTableIfNotExists(connectionSource,ExpectReason.class);
			TableUtils.createTableIfNotExists(connectionSource,ExpectAdvantage.class);

			TableUtils.createTableIfNotExists(connectionSource, Deletes.class);

			TableUtils.createTableIfNotExists(connectionSource, Area.class);
			TableUtils.createTableIfNotExists(connectionSource, City.class);
			TableUtils.createTableIfNotExists(connectionSource, Province.class);

			TableUtils.createTableIfNotExists(connectionSource,
					Department.class);
			TableUtils.createTableIfNotExists(connectionSource, Message.class);
			TableUtils.createTableIfNotExists(connectionSource,
					MessageTime.class);

			TableUtils.createTableIfNotExists(connectionSource, HomeMenu.class);
			TableUtils
					.createTableIfNotExists(connectionSource, MenuGroup.class);

			TableUtils.createTableIfNotExists(connectionSource, Recycle.class);
			TableUtils.createTableIfNotExists(connectionSource, Comment.class);
			TableUtils.createTableIfNotExists(connectionSource, CommentFiels.class);
			TableUtils.createTableIfNotExists(connectionSource, Reply.class);

			TableUtils.createTableIfNotExists(connectionSource, ClExample.class);

			// Seeding runs after all tables exist. execRawScript catches its own exceptions, so a
			// failing script does not stop the transaction from being marked successful, and the
			// statements that did run still commit.
			importInitialData(database);

			database.setTransactionSuccessful();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		database.endTransaction();

	}

	/**
	 * Runs the area, city and province scripts in that order on the same database handle. They
	 * therefore join the transaction opened in onCreate.
	 */
	private void importInitialData(SQLiteDatabase database) {


			execRawScript(database, R.raw.area);
			execRawScript(database, R.raw.city);
			execRawScript(database, R.raw.province);

	}


	/**
	 * Executes every non-empty line of the raw resource as an SQL statement.
	 *
	 * @param database
	 * @param resId
	 */
	private void execRawScript(SQLiteDatabase database, int resId)  {

		// Lines are never joined, so each line must hold a whole statement; a statement spread
		// over two lines is sent to execSQL in two pieces. A line of only spaces is not empty to
		// TextUtils.isEmpty, so it also reaches execSQL. The first exception stops reading at that
		// line and is only printed, leaving earlier statements in place.
		try {

			InputStreamReader is = new InputStreamReader(AppAplication
					.getContext().getResources().openRawResource(resId));
			BufferedReader reader = new BufferedReader(is);
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(line)) {
					database.execSQL(line);
				}
			}
			// Closing the InputStreamReader also closes the raw resource stream beneath it.
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Nothing is migrated: after a version increase, existing tables and data stay as they are.
	 * Tables for entities added later are only created when onCreate runs on a fresh database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}

}
