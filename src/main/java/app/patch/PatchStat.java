/*
 * Records the outcome of one patch step, with -9999 marking unset numbers; the numbered
 * constructor builds an id from a per-process UUID plus a counter, and toString prints only the
 * fields that were set.
 */
package app.patch;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public
final
class PatchStat {
    public String id;
    public int path;
    public String status;
    public int version;
    // -9999 marks a value that has not been set
    public long cost;
    public int genre;
    public long dex;
    public int load;
    public int errorCode;
    /**
     * Made once per process, so every record from one run shares this prefix.
     */
    public static final String processId = UUID.randomUUID().toString();
    public static final AtomicInteger sequence = new AtomicInteger(0);

    public PatchStat(int path) {
        cost = -9999;
        genre = -9999;
        dex = -9999;
        load = -9999;
        errorCode = -9999;
        // The first record gets "<uuid>-1", the next "<uuid>-2"; the atomic counter keeps ids
        // unique across threads.
        id = processId + "-" + sequence.incrementAndGet();
        this.path = path;
    }

    /**
     * Leaves fields at Java defaults rather than -9999, so toString prints cost, genre and the
     * rest as 0 and id as null.
     */
    public PatchStat() {}

    /**
     * Clears only the per-attempt results; id, path, genre, dex and load stay.
     */
    public void resetStatus(){
        status = null;
        cost = -9999;
        errorCode = -9999;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PatchStat{");
        sb.append("id='").append(id).append('\'');
        sb.append(", path=").append(path);
        sb.append(", status='").append(status).append('\'');
        sb.append(", version='").append(version).append('\'');
        if(cost != -9999) {
            sb.append(", cost=").append(cost);
        }
        if(genre != -9999) {
            sb.append(", genre=").append(genre);
        }
        if(dex != -9999) {
            sb.append(", dex=").append(dex);
        }
        if(load != -9999) {
            sb.append(", load=").append(load);
        }
        if(errorCode != -9999) {
            sb.append(", errorCode=").append(errorCode);
        }
        sb.append('}');
        return sb.toString();
    }
}
