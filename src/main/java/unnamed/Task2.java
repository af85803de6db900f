/*
 * Callback with a single run method that takes no arguments and returns nothing.
 */
package unnamed;

interface Task2 {
    void run();
}
