/*
 * Enumerates three participant roles: agent, viewer and host.
 */
package unnamed

enum class ParticipantRole {
    Agent, Viewer, Host
}
