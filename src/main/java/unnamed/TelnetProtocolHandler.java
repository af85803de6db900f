/*
 * Runs Telnet option negotiation on top of the Apache Commons Net SocketClient. Peer DO, DONT,
 * WILL and WONT requests go through the handle methods, which consult any registered
 * OptionHandler, settle outstanding request counts and reply with the matching write method. The
 * send methods start negotiations from this side and raise the same counts, so a peer's reply can
 * be told apart from a fresh request. _connectAction_ clears all per-option state before the
 * streams open and then announces every registered handler. A separate optional output stream
 * receives local echo and CR/LF-adjusted bytes, and awaitAreYouThere and releaseAwaiter coordinate
 * across threads through lock.
 */
package unnamed;

import org.apache.commons.net.SocketClient;
import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.TelnetNotificationHandler;
import org.apache.commons.net.telnet.TelnetOption;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Telnet option negotiation over the SocketClient connection. Per-option state lives in three
 * 256-slot int arrays indexed by the option byte, plus one handler slot per option.
 */
class TelnetProtocolHandler extends SocketClient {
   static final boolean DEBUG_ENABLED = false;
   static final boolean TRACE_ENABLED = false;
   static final int FLAG_LOCAL_ENABLED = 1;
   static final int FLAG_REMOTE_ENABLED = 2;
   static final int FLAG_REMOTE_PENDING = 4;
   static final int FLAG_LOCAL_PENDING = 8;
   static final int INITIAL_SIZE = 23;
   protected static final int TERMINAL_TYPE_OPTION = 24;
   protected static final int ECHO_OPTION = 1;
   protected static final int TRANSMIT_BINARY_OPTION = 0;
   static final byte[] DO_PREFIX = new byte[]{-1, -3};
   static final byte[] DONT_PREFIX = new byte[]{-1, -2};
   static final byte[] WILL_PREFIX = new byte[]{-1, -5};
   static final byte[] WONT_PREFIX = new byte[]{-1, -4};
   static final byte[] SUBNEGOTIATION_START = new byte[]{-1, -6};
   static final byte[] SUBNEGOTIATION_END = new byte[]{-1, -16};
   static final byte[] TERMINAL_TYPE_IS_SEQUENCE = new byte[]{24, 0};
   static final byte[] ARE_YOU_THERE_COMMAND = new byte[]{-1, -10};
   /**
    * Sent during terminal-type subnegotiation; when it is null or empty, handleDo refuses
    * TERMINAL_TYPE_OPTION unless a handler is registered for it.
    */
   private String terminalType = null;
   private final Object lock = new Object();
   /**
    * False while an awaitAreYouThere call is waiting; releaseAwaiter sets it back to true to
    * signal a reply.
    */
   private volatile boolean awaitingAreYouThere = true;
   /**
    * Secondary sink for writeByte and echoByte; volatile so a change made on one thread is seen by
    * the writing thread.
    */
   private volatile OutputStream outputStream = null;
   private TelnetNotificationHandler listener = null;
   /**
    * localRequestCounts counts this side's outstanding DO/DONT requests per option, and
    * remoteRequestCounts its outstanding WILL/WONT ones; the handle methods use them up to
    * recognise replies.
    */
   int[] localRequestCounts;
   int[] remoteRequestCounts;
   int[] optionStates;
   private final OptionHandler[] options;

   TelnetProtocolHandler() {
      this.setDefaultPort(23);
      this.localRequestCounts = new int[256];
      this.remoteRequestCounts = new int[256];
      this.optionStates = new int[256];
      this.options = new OptionHandler[256];
   }

   /**
    * Sets bit 1 unconditionally, but activates the handler and sends its opening subnegotiation
    * only when bit 4 is set, which sendWill or an accepting handleDo does.
    */
   void enableLocal(int option) throws IOException {
      int[] states = this.optionStates;
      states[option] |= 1;
      if (this.isRemotePending(option)) {
         OptionHandler[] handlers = this.options;
         if (handlers[option] != null) {
            this.options[option].setLocalActive(true);
            int[] response = this.options[option].startLocalSubnegotiation();
            if (response != null) {
               this.writeSubnegotiation(response);
            }
         }
      }

   }

   void disableLocal(int option) {
      int[] states = this.optionStates;
      // -2 is the complement of bit 1, so only that flag is cleared.
      states[option] &= -2;
      OptionHandler[] handlers = this.options;
      if (handlers[option] != null) {
         this.options[option].setLocalActive(false);
      }

   }

   void writeByte(int ch) {
      OutputStream stream = this.outputStream;
      // Bare CR bytes are dropped and each LF gets a CR written before it, so "a\r\n" comes out as
      // a, CR, LF, and a lone "\n" also becomes CR, LF.
      if (stream != null && ch != 13) {
         try {
            if (ch == 10) {
               stream.write(13);
            }

            stream.write(ch);
            stream.flush();
         } catch (IOException e) {
            // Dropping the reference turns later writeByte and echoByte calls into no-ops until
            // setOutputStream supplies a new stream.
            this.outputStream = null;
         }

      }
   }

   void echoByte(int ch) {
      boolean remoteEcho = this.isRemoteEnabled(1);
      // Local echo is skipped only when option 1 (ECHO_OPTION) is both remote-enabled and
      // local-pending; in every other case the byte is echoed.
      if (!remoteEcho || !this.isLocalPending(1)) {
         OutputStream stream = this.outputStream;
         if (stream != null) {
            try {
               stream.write(ch);
               stream.flush();
            } catch (IOException e) {
               this.outputStream = null;
            }
         }
      }

   }

   /**
    * Throws for an invalid code or for a second handler on the same code. While not connected
    * nothing is sent here, and _connectAction_ sends the WILL/DO later.
    */
   void registerOption(OptionHandler handler) throws InvalidTelnetOptionException, IOException {
      int option = handler.getOptionCode();
      if (!TelnetOption.isValidOption(option)) {
         throw new InvalidTelnetOptionException("Invalid Option Code", option);
      } else if (this.options[option] != null) {
         throw new InvalidTelnetOptionException("Already registered option", option);
      } else {
         this.options[option] = handler;
         if (this.isConnected()) {
            if (handler.initiatesLocal()) {
               this.sendWill(option);
            }

            if (handler.initiatesRemote()) {
               this.sendDo(option);
            }
         }

      }
   }

   void unregisterOption(int option) throws InvalidTelnetOptionException, IOException {
      if (!TelnetOption.isValidOption(option)) {
         throw new InvalidTelnetOptionException("Invalid Option Code", option);
      } else if (this.options[option] == null) {
         throw new InvalidTelnetOptionException("Unregistered option", option);
      } else {
         OptionHandler handler = this.options[option];
         // The slot is cleared before WONT/DONT go out, so the replies to them no longer reach
         // this handler.
         this.options[option] = null;
         if (handler.isLocalActive()) {
            this.sendWont(option);
         }

         if (handler.isRemoteActive()) {
            this.sendDont(option);
         }

      }
   }

   final void releaseAwaiter() {
      // The volatile read outside the lock avoids locking when nobody is waiting. The flag is set
      // and notifyAll called under lock, so a waiting awaitAreYouThere sees the change when it
      // wakes.
      if (!this.awaitingAreYouThere) {
         synchronized(this.lock) {
            this.awaitingAreYouThere = true;
            this.lock.notifyAll();
         }
      }

   }

   void notifyOptionEvent(int option) {
      TelnetNotificationHandler current = this.listener;
      if (current != null) {
         // Code 5 joins codes 1 to 4, which handleDo, handleDont, handleWill and handleWont
         // report.
         current.receivedNegotiation(5, option);
      }

   }

   @Override
   protected void _connectAction_() throws IOException {
      // State is cleared before the announcements below, so the send guards see a fresh
      // connection: with counts at 0 and the option disabled, both sendWill and sendDo pass.
      for(int index = 0; index < 256; ++index) {
         this.localRequestCounts[index] = 0;
         this.remoteRequestCounts[index] = 0;
         this.optionStates[index] = 0;
         if (this.options[index] != null) {
            this.options[index].setRemoteActive(false);
            this.options[index].setLocalActive(false);
         }
      }

      super._connectAction_();
      // The buffers hold each prefix-and-option write together until the explicit flush in each
      // write method.
      this._input_ = new BufferedInputStream(this._input_);
      this._output_ = new BufferedOutputStream(this._output_);

      for(int index = 0; index < 256; ++index) {
         if (this.options[index] != null) {
            if (this.options[index].initiatesLocal()) {
               this.sendWill(this.options[index].getOptionCode());
            }

            if (this.options[index].initiatesRemote()) {
               this.sendDo(this.options[index].getOptionCode());
            }
         }
      }

   }

   /**
    * Replies to a peer DO. Any outstanding count is used up first as the reply to this side's
    * WILL/WONT, and a new WILL or WONT is written only when no count is left and bit 4 is clear.
    * Trace for option 24 after sendWill: the count is 1 and bit 4 is set; the DO drops the count
    * to 0, bit 4 blocks a second WILL, and enableLocal activates the handler. The option must be
    * 0–255, since it indexes the 256-slot arrays.
    */
   void handleDo(int option) throws IOException {
      TelnetNotificationHandler current = this.listener;
      if (current != null) {
         current.receivedNegotiation(1, option);
      }

      boolean accepted = false;
      if (this.options[option] != null) {
         accepted = this.options[option].acceptsLocal();
      } else if (option == 24) {
         String type = this.terminalType;
         if (type != null && type.length() > 0) {
            accepted = true;
         }
      }

      int[] counts;
      if (this.remoteRequestCounts[option] > 0) {
         counts = this.remoteRequestCounts;
         counts[option] += -1;
         // A second decrement when the option is already locally enabled drops one more
         // outstanding request, because the state already matches.
         if (this.remoteRequestCounts[option] > 0 && this.isLocalEnabled(option)) {
            counts = this.remoteRequestCounts;
            counts[option] += -1;
         }
      }

      if (this.remoteRequestCounts[option] == 0 && this.isRemoteNotPending(option)) {
         if (accepted) {
            this.setRemotePending(option);
            this.writeWill(option);
         } else {
            counts = this.remoteRequestCounts;
            // A refusal is counted as this side's own outstanding request, so the peer's reply to
            // it is absorbed instead of answered again.
            ++counts[option];
            this.writeWont(option);
         }
      }

      // Runs whether or not the request was accepted; after a refusal it only sets bit 1, because
      // bit 4 stays clear and no handler is activated.
      this.enableLocal(option);
   }

   /**
    * Mirrors handleDo for a peer DONT: counts are used up first, and only a DONT that is not a
    * reply and arrives with bit 4 set gets a WONT and clears that bit. disableLocal runs in every
    * case.
    */
   void handleDont(int option) throws IOException {
      TelnetNotificationHandler current = this.listener;
      if (current != null) {
         current.receivedNegotiation(2, option);
      }

      int[] counts;
      if (this.remoteRequestCounts[option] > 0) {
         counts = this.remoteRequestCounts;
         counts[option] += -1;
         if (this.remoteRequestCounts[option] > 0 && this.isLocalDisabled(option)) {
            counts = this.remoteRequestCounts;
            counts[option] += -1;
         }
      }

      if (this.remoteRequestCounts[option] == 0 && this.isRemotePending(option)) {
         // The outer test already requires remote pending, so WONT is written every time this
         // branch runs.
         if (this.isLocalEnabled(option) || this.isRemotePending(option)) {
            this.writeWont(option);
         }

         this.clearRemotePending(option);
      }

      this.disableLocal(option);
   }

   /**
    * values[0] is the option code, and a registered handler's answer is sent back; a null answer
    * sends nothing. With no handler, option 24 with 1 as its second value gets the terminal type
    * instead. The length checks guard the reads, so an empty subnegotiation is ignored.
    */
   void handleSubnegotiation(int[] values, int length) throws IOException {
      OptionHandler[] handlers;
      if (length > 0 && this.options[values[0]] != null) {
         handlers = this.options;
         this.writeSubnegotiation(handlers[values[0]].answerSubnegotiation(values, length));
      } else if (length > 1 && values[0] == 24 && values[1] == 1) {
         this.writeTerminalType();
      }

   }

   /**
    * Mirror of handleDo for a peer WILL, using localRequestCounts and bit 8 and replying with DO
    * or DONT. Only a registered handler's acceptsRemote can accept; there is no default such as
    * the terminal-type case.
    */
   void handleWill(int option) throws IOException {
      TelnetNotificationHandler current = this.listener;
      if (current != null) {
         current.receivedNegotiation(3, option);
      }

      boolean accepted = false;
      if (this.options[option] != null) {
         accepted = this.options[option].acceptsRemote();
      }

      int[] counts;
      if (this.localRequestCounts[option] > 0) {
         counts = this.localRequestCounts;
         counts[option] += -1;
         if (this.localRequestCounts[option] > 0 && this.isRemoteEnabled(option)) {
            counts = this.localRequestCounts;
            counts[option] += -1;
         }
      }

      if (this.localRequestCounts[option] == 0 && this.isLocalNotPending(option)) {
         if (accepted) {
            this.setLocalPending(option);
            this.writeDo(option);
         } else {
            counts = this.localRequestCounts;
            ++counts[option];
            this.writeDont(option);
         }
      }

      // enableRemote activates the handler only when bit 8 was set, either by sendDo or by
      // accepting here.
      this.enableRemote(option);
   }

   /**
    * Mirror of handleDont: a WONT that is not a reply gets a DONT and clears bit 8, and
    * disableRemote clears bit 2 in every case.
    */
   void handleWont(int option) throws IOException {
      TelnetNotificationHandler current = this.listener;
      if (current != null) {
         current.receivedNegotiation(4, option);
      }

      int[] counts;
      if (this.localRequestCounts[option] > 0) {
         counts = this.localRequestCounts;
         counts[option] += -1;
         if (this.localRequestCounts[option] > 0 && this.isRemoteDisabled(option)) {
            counts = this.localRequestCounts;
            counts[option] += -1;
         }
      }

      if (this.localRequestCounts[option] == 0 && this.isLocalPending(option)) {
         if (this.isRemoteEnabled(option) || this.isLocalPending(option)) {
            this.writeDont(option);
         }

         this.clearLocalPending(option);
      }

      this.disableRemote(option);
   }

   /**
    * Sends nothing while a DO is already pending, or when the remote side is already enabled with
    * no request outstanding. Otherwise it sets bit 8 and counts the request, so the peer's
    * WILL/WONT reply is used up in handleWill or handleWont. Being synchronized with the write
    * methods keeps bytes from two threads from interleaving.
    */
   final synchronized void sendDo(int option) throws IOException {
      if ((this.localRequestCounts[option] != 0 || !this.isRemoteEnabled(option)) && !this.isLocalPending(option)) {
         this.setLocalPending(option);
         int[] counts = this.localRequestCounts;
         ++counts[option];
         this.writeDo(option);
      }
   }

   /**
    * Sends DONT only when bit 8 is set and either a request is outstanding or the remote side is
    * enabled; clearing the bit first blocks a repeated DONT.
    */
   final synchronized void sendDont(int option) throws IOException {
      if ((this.localRequestCounts[option] != 0 || !this.isRemoteDisabled(option)) && !this.isLocalNotPending(option)) {
         this.clearLocalPending(option);
         int[] counts = this.localRequestCounts;
         ++counts[option];
         this.writeDont(option);
      }
   }

   /**
    * Mirror of sendDo, using bit 4 and remoteRequestCounts.
    */
   final synchronized void sendWill(int option) throws IOException {
      if ((this.remoteRequestCounts[option] != 0 || !this.isLocalEnabled(option)) && !this.isRemotePending(option)) {
         this.setRemotePending(option);
         int[] counts = this.remoteRequestCounts;
         ++counts[option];
         this.writeWill(option);
      }
   }

   /**
    * Mirror of sendDont; unregisterOption calls it for a handler that was locally active.
    */
   final synchronized void sendWont(int option) throws IOException {
      if ((this.remoteRequestCounts[option] != 0 || !this.isLocalDisabled(option)) && !this.isRemoteNotPending(option)) {
         this.clearRemotePending(option);
         int[] counts = this.remoteRequestCounts;
         ++counts[option];
         this.writeWont(option);
      }
   }

   /**
    * Returns true if releaseAwaiter ran before the timeout and false otherwise. The flag is
    * cleared and the command written while lock is held, and lock.wait then releases lock so
    * releaseAwaiter can enter. The write also takes this object's monitor, so it does not
    * interleave with other writes. As with Object.wait, a timeout of 0 waits with no limit and a
    * negative one throws IllegalArgumentException.
    */
   final boolean awaitAreYouThere(long timeout) throws IOException, IllegalArgumentException, InterruptedException {
      synchronized(this.lock) {
         boolean responded;
         synchronized(this) {
            this.awaitingAreYouThere = false;
            this._output_.write(ARE_YOU_THERE_COMMAND);
            this._output_.flush();
         }

         this.lock.wait(timeout);
         // A flag that is still false means no release arrived (timeout or spurious wake-up), so
         // it is reset to true for the next caller.
         if (!this.awaitingAreYouThere) {
            this.awaitingAreYouThere = true;
            responded = false;
         } else {
            responded = true;
         }

         return responded;
      }
   }

   /**
    * The socket write is not flushed here, and the same byte is also passed to echoByte for the
    * secondary stream.
    */
   final synchronized void writeAndEcho(int ch) throws IOException {
      this._output_.write(ch);
      this.echoByte(ch);
   }

   final synchronized void writeEscapedByte(byte command) throws IOException {
      // A 255 byte is written before the command byte.
      this._output_.write(255);
      this._output_.write(command);
      this._output_.flush();
   }

   final synchronized void writeDo(int option) throws IOException {
      this._output_.write(DO_PREFIX);
      this._output_.write(option);
      this._output_.flush();
   }

   final synchronized void writeDont(int option) throws IOException {
      this._output_.write(DONT_PREFIX);
      this._output_.write(option);
      this._output_.flush();
   }

   /**
    * Each value is cast to byte, so only its low eight bits are sent; for example {24, 255} is
    * written as the start sequence, 24, 255, 255 and then the end sequence.
    */
   final synchronized void writeSubnegotiation(int[] values) throws IOException {
      if (values != null) {
         this._output_.write(SUBNEGOTIATION_START);
         int length = values.length;

         for(int index = 0; index < length; ++index) {
            byte value = (byte)values[index];
            // 0xFF inside the payload is sent twice
            if (value == -1) {
               this._output_.write(value);
            }

            this._output_.write(value);
         }

         this._output_.write(SUBNEGOTIATION_END);
         this._output_.flush();
      }
   }

   final synchronized void writeTerminalType() throws IOException {
      if (this.terminalType != null) {
         this._output_.write(SUBNEGOTIATION_START);
         this._output_.write(TERMINAL_TYPE_IS_SEQUENCE);
         // The name is encoded with the client's charset; nothing at all is sent when no terminal
         // type was set.
         this._output_.write(this.terminalType.getBytes(this.getCharset()));
         this._output_.write(SUBNEGOTIATION_END);
         this._output_.flush();
      }
   }

   final synchronized void writeWill(int option) throws IOException {
      this._output_.write(WILL_PREFIX);
      this._output_.write(option);
      this._output_.flush();
   }

   final synchronized void writeWont(int option) throws IOException {
      this._output_.write(WONT_PREFIX);
      this._output_.write(option);
      this._output_.flush();
   }

   /**
    * Remote counterpart of enableLocal: sets bit 2 unconditionally, but activates the handler only
    * when bit 8 is set.
    */
   void enableRemote(int option) throws IOException {
      int[] states = this.optionStates;
      states[option] |= 2;
      if (this.isLocalPending(option)) {
         OptionHandler[] handlers = this.options;
         if (handlers[option] != null) {
            this.options[option].setRemoteActive(true);
            int[] response = this.options[option].startRemoteSubnegotiation();
            if (response != null) {
               this.writeSubnegotiation(response);
            }
         }
      }

   }

   void disableRemote(int option) {
      int[] states = this.optionStates;
      // -3 is the complement of bit 2, so only that flag is cleared.
      states[option] &= -3;
      OptionHandler[] handlers = this.options;
      if (handlers[option] != null) {
         this.options[option].setRemoteActive(false);
      }

   }

   /**
    * Stores the name that handleDo and writeTerminalType use for the terminal-type option.
    */
   TelnetProtocolHandler(String terminalType) {
      this.setDefaultPort(23);
      this.localRequestCounts = new int[256];
      this.remoteRequestCounts = new int[256];
      this.optionStates = new int[256];
      this.terminalType = terminalType;
      this.options = new OptionHandler[256];
   }

   /**
    * Bit 8 is set by sendDo and by an accepting handleWill, and cleared by sendDont and
    * handleWont; -9 is its complement.
    */
   void setLocalPending(int option) {
      int[] states = this.optionStates;
      states[option] |= 8;
   }

   void clearLocalPending(int option) {
      int[] states = this.optionStates;
      states[option] &= -9;
   }

   /**
    * Bit 4 is set by sendWill and by an accepting handleDo, and cleared by sendWont and
    * handleDont; -5 is its complement.
    */
   void setRemotePending(int option) {
      int[] states = this.optionStates;
      states[option] |= 4;
   }

   void clearRemotePending(int option) {
      int[] states = this.optionStates;
      states[option] &= -5;
   }

   /**
    * Each of these query methods reads one bit of optionStates, and each Disabled or NotPending
    * form negates the matching query with XOR true.
    */
   boolean isRemoteEnabled(int option) {
      boolean result;
      if ((this.optionStates[option] & 2) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   boolean isRemoteDisabled(int option) {
      return this.isRemoteEnabled(option) ^ true;
   }

   boolean isLocalEnabled(int option) {
      boolean result;
      if ((this.optionStates[option] & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   boolean isLocalDisabled(int option) {
      return this.isLocalEnabled(option) ^ true;
   }

   void clearOutputStream() {
      this.outputStream = null;
   }

   /**
    * The listener gets a receivedNegotiation call for every handled DO, DONT, WILL and WONT, and
    * from notifyOptionEvent.
    */
   public void setListener(TelnetNotificationHandler listener) {
      this.listener = listener;
   }

   public void clearListener() {
      this.listener = null;
   }

   void setOutputStream(OutputStream stream) {
      this.outputStream = stream;
   }

   boolean isLocalPending(int option) {
      boolean result;
      if ((this.optionStates[option] & 8) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   boolean isLocalNotPending(int option) {
      return this.isLocalPending(option) ^ true;
   }

   boolean isRemotePending(int option) {
      boolean result;
      if ((this.optionStates[option] & 4) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   boolean isRemoteNotPending(int option) {
      return this.isRemotePending(option) ^ true;
   }
}
