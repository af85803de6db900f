/*
 * Declares four constants, REPLACE, KEEP, APPEND and APPEND_OR_REPLACE, with no fields or
 * behavior.
 */
package unnamed;

public enum ConflictPolicy
{
  REPLACE,  KEEP,  APPEND,  APPEND_OR_REPLACE;
  
  private ConflictPolicy() {}
}
