/* Stand-in for the app-protection runtime that App.onlyInit loads (libnllvm1624117532.so).
 * An empty loadable library: it exports nothing and does nothing. */
