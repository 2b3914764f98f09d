/*
 * Holds text in one of three forms: a resource id, an id with parameters turned into strings, or a
 * literal string. getString produces the text through the given activity according to kind.
 */
package jp.co.obvotor.framework.object;

import jp.co.obvotor.framework.function.FunctionBase;
import jp.co.obvotor.framework.views.ParentActivity;

public class ResourceString {

	public int id;
	public String[] params;
	public String string;
	public ResourceStringKind kind;

	public ResourceString(int id, Object... params) {
		this.id = id;
		// A null or empty params array selects ID and leaves params null.
		if (params == null || params.length <= 0) {
			this.kind = ResourceStringKind.ID;
		} else {
			this.params = FunctionBase.getStringAry(params);
			this.kind = ResourceStringKind.ID_AND_PARAMS;
		}
	}

	public ResourceString(String string) {
		this.string = string;
		this.kind = ResourceStringKind.STRING;
	}

	public String getString(ParentActivity activity) {
		String ret = null;
		switch (kind) {
		case ID:
			ret = activity.getString(id);
			break;
		case ID_AND_PARAMS:
			ret = activity.getReplaceString(id, params);
			break;
		case STRING:
			ret = string;
			break;
		}
		return ret;
	}

	public enum ResourceStringKind {
		ID,
		ID_AND_PARAMS,
		STRING,
	}
}
