package b4

import androidx.room.migration.AutoMigrationSpec

/** The spec object that Room's 25 to 26 auto-migration holds; the migration asks nothing of it. */
class b_2 : AutoMigrationSpec
