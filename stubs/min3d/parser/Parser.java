/* Stand-in for the min3d 3D engine (not served): makes the OBJ parser; the texture is not read. */
package min3d.parser;

import android.content.res.Resources;

public class Parser {
    public static LolObjParser createLolParser(Resources res, String objPath, String texPath, boolean generateMipMap) {
        return new LolObjParser(objPath);
    }
}
