/*
 * Holds a one-line summary of library versions and the shared adapter passed in by the component
 * factory. formatVersions writes each entry as name/version, in the set's iteration order.
 */
package app.ess.dispatch;

import java.util.Set;

public final class LibraryVersions
{
	public final String summary;
	public final ViewCallbackAdapter handler;


	public LibraryVersions(Set<LibraryVersion> dependencies, ViewCallbackAdapter handler)
	{
		this.summary = formatVersions(dependencies);
		this.handler = handler;
	}

	public static String formatVersions(Set<LibraryVersion> dependencies) {

		var
			str = new StringBuilder()
			;

		var
			it = dependencies.iterator()
			;

		//noinspection WhileLoopReplaceableByForEach
		while (it.hasNext())
		{
			var
				version = it.next()
				;

			str
				.append(version.libraryName)
				.append('/')
				.append(version.version)
				;

			// A single space goes only between entries, so a/1 and b/2 give "a/1 b/2" with no
			// trailing space.
			if (it.hasNext())
			{
				str.append(' ');
			}
		}

		return str.toString();
	}

}
