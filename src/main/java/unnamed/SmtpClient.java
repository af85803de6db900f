/*
 * Wraps the commons-net SMTP command layer with helpers that turn reply codes into success
 * booleans. Sending follows a fixed order: mailFrom, then one or more rcptTo, then DATA through
 * openDataWriter, writing the body, closing the writer and reading the final reply with endData.
 * sendMessage chains these steps and stops at the first one that is refused. Further helpers cover
 * HELO, EHLO, STARTTLS, RSET, QUIT and VRFY.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import org.apache.commons.net.io.DotTerminatedMessageWriter;
import org.apache.commons.net.smtp.RelayPath;
import org.apache.commons.net.smtp.SMTP;
import org.apache.commons.net.smtp.SMTPCommand;
import org.apache.commons.net.smtp.SMTPReply;

import java.io.IOException;
import java.io.Writer;

public class SmtpClient extends SMTP {
    public SmtpClient() {
    }

    public SmtpClient(String str) {
        super(str);
    }

    public boolean mailFrom(RelayPath mailAddress) throws IOException {
        return SMTPReply.isPositiveCompletion(mail(mailAddress.toString()));
    }

    public boolean mailFrom(String address) throws IOException {
        // The bare address is wrapped in angle brackets, so "a@b" is sent as the reverse-path
        // "<a@b>".
        return SMTPReply.isPositiveCompletion(mail("<" + address + ">"));
    }

    public boolean rcptTo(String address) throws IOException {
        return SMTPReply.isPositiveCompletion(rcpt("<" + address + ">"));
    }

    /**
     * The string is sent with VRFY, and only reply codes 250 and 251 count. Any other code, such
     * as 252 or an error, gives false.
     */
    public boolean isCompleteReply(String reply) throws IOException {
        int replyCode = vrfy(reply);
        return replyCode == 250 || replyCode == 251;
    }

    public Writer openDataWriter() throws IOException {
        // DATA must get a positive intermediate reply before the body may be written. Otherwise
        // null is returned, and the caller must check for it.
        if (SMTPReply.isPositiveIntermediate(data())) {
            // SMTP keeps its own writer package-private: a writer over the same output stream.
            return new DotTerminatedMessageWriter(new BufferedWriter(new OutputStreamWriter(_output_, encoding)));
        }
        return null;
    }

    /**
     * Call this only after the data writer is closed; it reads the server's reply to the finished
     * message.
     */
    public boolean endData() throws IOException {
        return SMTPReply.isPositiveCompletion(getReply());
    }

    public boolean sendData(String message) throws IOException {
        Writer dataWriter = openDataWriter();
        if (dataWriter == null) {
            return false;
        }
        dataWriter.write(message);
        // Closing the dot-terminated writer ends the message with the lone-dot line and flushes
        // it. Without the close, the server would still be waiting for the body when endData reads
        // the reply.
        dataWriter.close();
        return endData();
    }

    public boolean sendMessage(String from, String to, String message) throws IOException {
        if (!mailFrom(from)) {
            return false;
        }
        if (!rcptTo(to)) {
            return false;
        }
        return sendData(message);
    }

    public boolean sendMessage(String from, String[] recipients, String message) throws IOException {
        boolean senderAccepted = mailFrom(from);
        // Data is sent if at least one recipient was accepted. With three recipients and one
        // refused, the message still goes to the other two, and the refusal is not reported.
        if (senderAccepted) {
            boolean anyAccepted = false;
            for (String recipient : recipients) {
                anyAccepted |= rcptTo(recipient);
            }
            if (!anyAccepted) {
                return false;
            }
            return sendData(message);
        }
        // This point is reached only when the sender was refused, so the result is false.
        return senderAccepted;
    }

    public boolean login(String host) throws IOException {
        return SMTPReply.isPositiveCompletion(helo(host));
    }

    public String ehlo() throws IOException {
        if (SMTPReply.isPositiveCompletion(sendCommand(SMTPCommand.EHLO))) {
            return getReplyString();
        }
        return null;
    }

    public String ehlo(String host) throws IOException {
        if (SMTPReply.isPositiveCompletion(sendCommand(SMTPCommand.EHLO, host))) {
            return getReplyString();
        }
        return null;
    }

    /**
     * Uses the host name of the socket's local address as the EHLO argument and returns a boolean
     * instead of the reply text.
     */
    public boolean ehloLocalHost() throws IOException {
        String hostName = getLocalAddress().getHostName();
        if (hostName == null) {
            return false;
        }
        return SMTPReply.isPositiveCompletion(sendCommand(SMTPCommand.EHLO, hostName));
    }

    public boolean startTls() throws IOException {
        // Only the STARTTLS command is sent; switching the connection to TLS is not done here.
        return SMTPReply.isPositiveCompletion(sendCommand("STARTTLS"));
    }

    public boolean logout() throws IOException {
        return SMTPReply.isPositiveCompletion(quit());
    }

    public boolean reset() throws IOException {
        return SMTPReply.isPositiveCompletion(rset());
    }

    public boolean verifyAddress(RelayPath mailAddress) throws IOException {
        return SMTPReply.isPositiveCompletion(vrfy(mailAddress.toString()));
    }
}
