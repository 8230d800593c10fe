/*
 * Common Serializable parent of the beans, so that they can travel as intent extras.
 */
package tsou.lib.base;

import java.io.Serializable;

public class TsouBean implements Serializable {
}
