/*
 * A plain ArrayList of uploaders with no added behaviour.
 */
package evratix.um.upload.core;

import java.util.ArrayList;

public class UploaderList extends ArrayList<IUploader> {
}
