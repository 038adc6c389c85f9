package app.ext.room.push

import androidx.room.Entity
import androidx.room.PrimaryKey

/** An episode play already reported for a user. */
@Entity
data class DjHitData(@PrimaryKey(autoGenerate = true) var id: Long = 0, var userId: String = "", var djId: String = "", var djNumber: Int = 0)
