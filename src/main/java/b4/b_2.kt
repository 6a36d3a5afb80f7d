package b4

import androidx.room.migration.AutoMigrationSpec
import app.environment.AppEnvironment

/** The spec object that Room's 25 to 26 auto-migration holds; the migration asks nothing of it. */
class b_2 : AutoMigrationSpec, AppEnvironment
