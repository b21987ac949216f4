/*
 * Holds flags for which patch parts apply; toString puts a fixed version tag first and joins the
 * flags with NUL separators, e.g. "version:3.4.1\0hot:false\0dex:true\0res:false\0so:false".
 */
package app.patch;

public final class PatchComponents {
	public boolean dex;
	public boolean res;
	public boolean so;
	public boolean hot;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("version:3.4.1").append("\0");
		sb.append("hot:").append(hot).append("\0");
		sb.append("dex:").append(dex).append("\0");
		sb.append("res:").append(res).append("\0");
		sb.append("so:").append(so);
		return sb.toString();
	}
}
