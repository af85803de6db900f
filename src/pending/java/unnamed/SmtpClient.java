package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Every command method returns whether the server's reply was positive. Only I/O failures throw.
 */
public class SmtpClient extends SmtpConnection {
    public SmtpClient() {
    }

    public SmtpClient(String str) {
        super(str);
    }

    public boolean mailFrom(MailAddress mailAddress) throws IOException {
        return SmtpReplies.isPositive(sendAddress(mailAddress.toString()));
    }

    public boolean mailFrom(String address) throws IOException {
        // The bare address is wrapped in angle brackets before it is sent.
        return SmtpReplies.isPositive(sendAddressCommand("<" + address + ">"));
    }

    public boolean rcptTo(String address) throws IOException {
        return SmtpReplies.isPositive(sendAddress("<" + address + ">"));
    }

    /**
     * Only reply codes 250 and 251 count as complete.
     */
    public boolean isCompleteReply(String reply) throws IOException {
        int replyCode = parseReplyCode(reply);
        return replyCode == 250 || replyCode == 251;
    }

    /**
     * Returns null when the server does not answer DATA with an intermediate reply. After writing
     * and closing the writer, call endData to get the final result.
     */
    public Writer openDataWriter() throws IOException {
        if (SmtpReplies.isIntermediate(sendDataCommand())) {
            return new DotStuffedWriter(this.writer);
        }
        return null;
    }

    public boolean endData() throws IOException {
        return SmtpReplies.isPositive(sendEndData());
    }

    public boolean sendData(String message) throws IOException {
        Writer dataWriter = openDataWriter();
        // A refused DATA returns false before any of the message is written.
        if (dataWriter == null) {
            return false;
        }
        dataWriter.write(message);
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
        if (senderAccepted) {
            boolean anyAccepted = false;
            // Uses a non-short-circuit OR so every recipient is sent, even after one has been
            // accepted. An empty array returns false and sends no data.
            for (String recipient : recipients) {
                anyAccepted |= rcptTo(recipient);
            }
            if (!anyAccepted) {
                return false;
            }
            return sendData(message);
        }
        return senderAccepted;
    }

    public boolean helo(String host) throws IOException {
        return SmtpReplies.isPositive(sendHelo(host));
    }

    public String ehlo() throws IOException {
        if (SmtpReplies.isPositive(sendEhlo())) {
            return readReply();
        }
        return null;
    }

    public String ehlo(String host) throws IOException {
        if (SmtpReplies.isPositive(sendEhlo(host))) {
            return readReply();
        }
        return null;
    }

    public boolean ehloLocalHost() throws IOException {
        String hostName = localAddress().getHostName();
        // Returns false without sending anything when the local host name is null.
        if (hostName == null) {
            return false;
        }
        return SmtpReplies.isPositive(sendHelo(hostName));
    }

    public boolean startTls() throws IOException {
        return SmtpReplies.isPositive(sendStartTls());
    }

    public boolean quit() throws IOException {
        return SmtpReplies.isPositive(sendQuit());
    }

    public boolean reset() throws IOException {
        return SmtpReplies.isPositive(sendReset());
    }

    public boolean verifyAddress(MailAddress mailAddress) throws IOException {
        return SmtpReplies.isPositive(sendAddressCommand(mailAddress.toString()));
    }
}
