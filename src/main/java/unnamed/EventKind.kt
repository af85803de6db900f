/*
 * Event kinds, each carrying a lowercase string value for its name.
 */
package unnamed

enum class EventKind(val value: String) {
	Click("click"),
	Select("select"),
	In("in"),
	Out("out")
}
