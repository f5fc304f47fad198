/*
 * Builds the app-wide dependency container once per process, when Android creates the application.
 * It first checks that the database file name and the draft namespace derive from the stable base
 * name, then builds a Room database configuration by hand and loads the database implementation
 * class by reflection. The database feeds a repository, and the draft store is keyed by the draft
 * namespace. Both go into the public container that MainActivity reads. Any throwable escaping
 * these steps is rethrown unchanged, so a failed start crashes the process instead of leaving a
 * half-built container.
 */
package com.valnevel.cobblebucket;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.valnevel.cobblebucket.data.CobbleBucketDatabase;
import com.valnevel.cobblebucket.data.CobbleBucketRepository;
import com.valnevel.cobblebucket.data.SharedPreferencesDraftStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import unnamed.ArgumentChecks;
import unnamed.BackgroundExecutor;
import unnamed.BaseDatabase;
import unnamed.BuildEnvironment;
import unnamed.ClassMapping;
import unnamed.ClassReflection;
import unnamed.DatabaseConfig;
import unnamed.DatabaseJournalMode;
import unnamed.EnvironmentConfig;
import unnamed.ExecutorDefaults;
import unnamed.KClassRef;
import unnamed.Messages;
import unnamed.MigrationContainer;
import unnamed.SnapshotList;
import unnamed.StateChecks;
import unnamed.TaggedHolder;
import unnamed.TextChecks;
import unnamed.ViewModelOwner;

public final class CobbleBucketApplication extends Application {
    /**
     * Null until onCreate reaches its final assignment; MainActivity reads it and treats null as
     * uninitialized.
     */
    public ViewModelOwner container;

    @Override
    public final void onCreate() {
        try {
            super.onCreate();

            // These three names are the values actually used below; the checks that follow compare
            // them with names derived from the environment base name.
            String actualDatabaseName = "cobblebucket-stable.db";
            String actualDraftNamespace = "cobblebucket-stable-draft";
            String actualExportNamespace = "cobblebucket-stable";

            // Derived as "cobblebucket-stable" + ".db" = "cobblebucket-stable.db", which is
            // compared with the actual name. If StateChecks.fail returns, onCreate exits early and
            // leaves container null.
            String expectedDatabaseName = "cobblebucket-stable".concat(".db");
            if (!expectedDatabaseName.equals(actualDatabaseName)) {
                StateChecks.fail("Database name does not match the selected environment");
                return;
            }

            // "cobblebucket-stable" + "-draft" gives "cobblebucket-stable-draft", the namespace
            // later handed to SharedPreferencesDraftStore.
            String expectedDraftNamespace = "cobblebucket-stable".concat("-draft");
            if (!expectedDraftNamespace.equals(actualDraftNamespace)) {
                StateChecks.fail("Draft preferences do not match the selected environment");
                return;
            }

            String expectedExportNamespace = "cobblebucket-stable";
            if (!expectedExportNamespace.equals(actualExportNamespace)) {
                StateChecks.fail("Export namespace does not match the selected environment");
                return;
            }

            // The STABLE environment chosen here goes into the container, so it must agree with
            // the three names checked above.
            EnvironmentConfig appInfo = new EnvironmentConfig(BuildEnvironment.STABLE);

            Context applicationContext = getApplicationContext();
            // Room rejects a blank file name for an on-disk database, hence the pointer to the
            // in-memory builder in the message.
            if (TextChecks.isBlank(actualDatabaseName)) {
                StateChecks.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                return;
            }

            // Room database builder, inlined
            ArrayList callbacks = new ArrayList<>();
            ArrayList converters = new ArrayList<>();
            MigrationContainer migrationContainer = new MigrationContainer((byte) 2);
            // Both version sets start empty here and nothing adds to them before the consistency
            // check and the config that follow.
            Set<Integer> destructiveStartVersions = new LinkedHashSet<>();
            LinkedHashSet<Integer> migrationVersions = new LinkedHashSet<>();
            ArrayList migrationSpecs = new ArrayList<>();
            KClassRef databaseKClass = ClassReflection.classOf(CobbleBucketDatabase.class);
            // Rejects any migration version that is also a destructive-fallback start version.
            // With both sets empty, the loop body is not entered.
            if (!migrationVersions.isEmpty()) {
                Iterator<Integer> iterator = migrationVersions.iterator();
                while (iterator.hasNext()) {
                    int version = iterator.next().intValue();
                    if (destructiveStartVersions.contains(version)) {
                        ArgumentChecks.fail(Messages.withNumber("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ",
                                version));
                        return;
                    }
                }
            }
            SnapshotList helperFactory = new SnapshotList((byte) 4);
            // "activity" is the ActivityManager service name; the instanceof test also maps a null
            // service to null.
            Object systemService = applicationContext.getSystemService("activity");
            ActivityManager activityManager = systemService instanceof ActivityManager
                    ? (ActivityManager) systemService : null;
            // Write-ahead logging unless the device reports low RAM
            DatabaseJournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                    ? DatabaseJournalMode.WRITE_AHEAD_LOGGING : DatabaseJournalMode.TRUNCATE;
            // The same I/O executor is passed to DatabaseConfig in two executor slots.
            BackgroundExecutor executor = ExecutorDefaults.io;
            DatabaseConfig config = new DatabaseConfig(applicationContext, actualDatabaseName, helperFactory,
                    migrationContainer, callbacks, false, journalMode, executor, executor, null, true, false,
                    destructiveStartVersions, null, null, null, converters, migrationSpecs, false, null, null);

            // Locate the generated <Name>_Impl class in the database class's package
            Class<?> databaseClass = ClassMapping.javaClassOf(databaseKClass);
            // getPackage can return null for some class loaders, so an empty package name is used
            // and the lookup below omits the package prefix.
            Package databasePackage = databaseClass.getPackage();
            String packageName;
            if (databasePackage == null || (packageName = databasePackage.getName()) == null) {
                packageName = "";
            }
            String canonicalName = databaseClass.getCanonicalName();
            // Example: com.valnevel.cobblebucket.data.CobbleBucketDatabase loses the package and
            // its dot, leaving "CobbleBucketDatabase". Dots of nested classes become underscores,
            // so Outer.Inner becomes "Outer_Inner".
            String simpleName = (packageName.length() != 0
                    ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_');
            // For this class the result is "CobbleBucketDatabase_Impl", looked up in the same
            // package.
            String implName = simpleName.concat("_Impl");
            Object instance;
            try {
                // The class is loaded with the database class's own loader and initialized
                // immediately (true).
                Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName,
                        true, databaseClass.getClassLoader());
                // Needs a no-argument constructor. NoSuchMethodException and
                // InvocationTargetException are not caught here, so they reach the outer catch and
                // are rethrown as they are.
                instance = implClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Cannot find implementation for " + databaseClass.getCanonicalName()
                        + ". " + implName
                        + " does not exist. Is Room annotation processor correctly configured?", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor " + databaseClass.getCanonicalName(), e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + databaseClass.getCanonicalName(), e);
            }

            BaseDatabase dbObj = (BaseDatabase) instance;
            // init must run with the config before the database is handed to the repository,
            // otherwise the repository would get an unconfigured instance.
            dbObj.init(config);
            CobbleBucketDatabase database = (CobbleBucketDatabase) dbObj;

            CobbleBucketRepository repository = new CobbleBucketRepository(database, null, null, null, 14, null);
            // Drafts are stored under "cobblebucket-stable-draft", kept apart from the database
            // file name.
            SharedPreferencesDraftStore draftStore = new SharedPreferencesDraftStore(Objects.requireNonNull(getApplicationContext()), actualDraftNamespace, null, 4, null);

            // Assigned last, so container is non-null only when every earlier step succeeded.
            container = new ViewModelOwner(
                    appInfo,
                    repository,
                    draftStore,
                    new TaggedHolder((byte) 12)
            );
        } catch (Throwable t) {
            // Rethrows the original throwable, checked or not, with no wrapper.
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Under erasure the cast to T does nothing at run time, so t is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) t;
    }
}
