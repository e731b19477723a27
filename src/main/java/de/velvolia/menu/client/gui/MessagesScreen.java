/*
 * Draws a two-pane private-message screen: a scrollable contact list on the left, the selected
 * contact's conversation as chat bubbles on the right, and a single-line input field below the
 * chat. Each draw pass re-checks the selection, whether the contact is online and the input state,
 * then redraws both panes and records clickable rectangles for contact rows and trash icons. The
 * click handler reads those rectangles, so hit testing always uses the positions from the most
 * recent draw. Messages go out as a chat command through the client's connection and are also
 * stored through MessageManager so they appear in the history.
 */
package de.velvolia.menu.client.gui;

import de.velvolia.menu.client.HBLang;
import de.velvolia.menu.client.chat.MessageManager;
import de.velvolia.menu.client.ui.VelvoLiaTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MessagesScreen extends class_437 {
   /**
    * Screen returned to on close; deleting a contact also hands it to the freshly built
    * replacement screen.
    */
   private final class_437 parent;
   /**
    * Both hit lists are emptied and refilled on every draw, and only rows that passed the
    * visibility test in that draw are in them.
    */
   private final List<ContactRowHit> contactRowHits = new ArrayList<>();
   private final List<TrashHit> trashHits = new ArrayList<>();
   /**
    * Hover animation value per contact name, between 0 and 1; entries that fade below 0.02 are
    * removed.
    */
   private final Map<String, Float> contactHover = new HashMap<>();
   private class_342 input;
   /**
    * An empty string means no contact is selected; comparisons against contact names ignore case.
    */
   private String selectedContact = "";
   private int contactsScroll;
   private int chatScroll;
   private int maxContactsScroll;
   private int maxChatScroll;
   /**
    * While true, the chat pane is scrolled to its maximum on each draw, so new messages stay in
    * view.
    */
   private boolean stickChatBottom = true;
   private long lastConversationStamp;
   private int lastConversationSize;
   private String lastConversationContact = "";
   private static final int HEADER_H = 30;
   private static final int LIST_HEADER_H = 24;
   private static final int CONTENT_TOP_GAP = 14;
   private static final int CONTENT_BOTTOM_GAP = 20;
   /**
    * One row stride is CONTACT_ROW_H + CONTACT_ROW_GAP = 34, the literal used when stepping rows
    * and sizing the contact list.
    */
   private static final int CONTACT_ROW_H = 30;
   private static final int CONTACT_ROW_GAP = 4;
   private static final int CHAT_GAP = 7;

   /**
    * The first contact is preselected so the chat pane opens on a conversation when one exists.
    */
   public MessagesScreen(class_437 parent) {
      super(class_2561.method_43470(HBLang.tr("Messages")));
      this.parent = parent;
      this.selectedContact = MessageManager.firstContact();
   }

   @Override
   protected void method_25426() {
      this.method_37067();
      this.ensureSelectedContact();
      // The field sits at the same position and 20 px height as the inset background drawn under
      // it in the draw method.
      this.input = new class_342(this.field_22793, this.inputX(), this.inputY(), this.inputWidth(), 20, class_2561.method_43470(HBLang.tr("Message")));
      this.input.method_1880(240);
      // Applied before the field is added so that an offline contact starts with a disabled, empty
      // field.
      this.refreshInputState();
      this.method_37063(this.input);
   }

   @Override
   public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
      // Selection, scroll tracking and input state are brought up to date before anything is
      // drawn, so a contact removed since the last pass is never drawn.
      this.ensureSelectedContact();
      this.updateConversationTracking();
      this.refreshInputState();
      // Stale hit areas from the previous pass would let clicks land on rows that have moved or
      // disappeared.
      this.contactRowHits.clear();
      this.trashHits.clear();
      VelvoLiaTheme.drawSubscreenBackground(ctx, this, HBLang.tr("MESSAGES"), HBLang.tr("Private messages in one clean overview"));
      VelvoLiaTheme.drawPanel(ctx, this.panelX(), this.panelY(), this.panelWidth(), this.panelHeight());
      VelvoLiaTheme.drawPanel(ctx, this.contactsX(), this.contentY(), this.contactsWidth(), this.contentHeight());
      VelvoLiaTheme.drawPanel(ctx, this.chatX(), this.contentY(), this.chatWidth(), this.contentHeight());
      this.drawSectionHeader(ctx, this.contactsX(), this.contactsWidth(), HBLang.tr("Contacts"));
      this.drawSectionHeader(ctx, this.chatX(), this.chatWidth(), HBLang.tr("History"));
      if (!this.selectedContact.isBlank()) {
         String prefix = MessageManager.isVelvoLiaContact(this.selectedContact) ? "HB  " : "";
         // The width keeps at least 24 px even when the chat pane is very narrow; the label is
         // then centred in the header.
         String chatLabel = VelvoLiaTheme.trimToWidth(this.field_22793, prefix + this.selectedContact, Math.max(24, this.chatWidth() - 82));
         int labelW = this.field_22793.method_1727(chatLabel);
         ctx.method_51439(this.field_22793, class_2561.method_43470(chatLabel), this.chatX() + (this.chatWidth() - labelW) / 2, this.sectionHeaderY() + 5, VelvoLiaTheme.TEXT_MUTED, false);
      }

      this.renderContacts(ctx, mouseX, mouseY);
      this.renderMessages(ctx, mouseX, mouseY);
      VelvoLiaTheme.drawInsetField(ctx, this.inputX(), this.inputY(), this.inputWidth(), 20);
      super.method_25394(ctx, mouseX, mouseY, delta);
      // Shown only when a contact is selected but is not in the online player list; writing is
      // disabled in that case.
      if (!this.selectedContact.isBlank() && !this.canWriteToSelected()) {
         ctx.method_25294(this.inputX() + 1, this.inputY() + 1, this.inputX() + this.inputWidth() - 1, this.inputY() + 19, -1475078373);
         String offline = VelvoLiaTheme.trimToWidth(this.field_22793, HBLang.tr("Offline - You can only message this contact while they are online"), this.inputWidth() - 10);
         ctx.method_51439(this.field_22793, class_2561.method_43470(offline), this.inputX() + 5, this.inputY() + 6, VelvoLiaTheme.TEXT_SUBTLE, false);
      }

      ctx.method_51439(this.field_22793, class_2561.method_43470(HBLang.tr("[Esc] Back")), 8, this.field_22790 - 14, VelvoLiaTheme.TEXT_SUBTLE, false);
   }

   /**
    * Computes the scroll range, draws the visible rows in a clipped region, and registers each
    * drawn row's row and trash hit areas.
    */
   private void renderContacts(class_332 ctx, int mouseX, int mouseY) {
      List<String> contacts = MessageManager.contacts();
      int visibleHeight = this.contactsContentBottom() - this.contactsContentY();
      // Example: 3 contacts give 3 × 34 − 4 = 98 px, because the gap after the last row is
      // dropped; an empty list uses the 68 px height of the empty-state box.
      int contentHeight = contacts.isEmpty() ? 68 : contacts.size() * 34 - 4;
      this.maxContactsScroll = Math.max(0, contentHeight - visibleHeight);
      // The list can shrink between draws, so the stored scroll is pulled back into the new range.
      this.contactsScroll = clamp(this.contactsScroll, 0, this.maxContactsScroll);
      int y = this.contactsContentY() - this.contactsScroll;
      // The clip region opened here is closed on both branches below; leaving it open would clip
      // everything drawn afterwards.
      ctx.method_44379(this.contactsInnerX(), this.contactsContentY(), this.contactsInnerRight(), this.contactsContentBottom());
      if (contacts.isEmpty()) {
         this.drawEmptyState(ctx, this.contactsInnerX(), this.contactsContentY() + 10, this.contactsInnerWidth(), 68, HBLang.tr("No messages"), HBLang.tr("As soon as a private message arrives, the contact appears here."));
         ctx.method_44380();
      } else {
         for (String contact : contacts) {
            int rowTop = y;
            int rowBottom = y + CONTACT_ROW_H;
            // Rows entirely outside the visible band (with 2 px slack) are skipped, so they get no
            // hit areas and cannot be clicked while scrolled away.
            if (rowBottom >= this.contactsContentY() - 2 && rowTop <= this.contactsContentBottom() + 2) {
               boolean hovered = mouseX >= this.contactsInnerX() && mouseX <= this.contactsInnerRight() && mouseY >= rowTop && mouseY < rowBottom;
               float hoverBlend = this.updateHoverBlend(contact, hovered);
               boolean selected = contact.equalsIgnoreCase(this.selectedContact);
               boolean online = this.isContactOnline(contact);
               // The selected row uses a fixed colour; other rows blend from a base colour toward
               // the theme hover colour as the hover value rises.
               int body = selected ? 975925449 : lerpColor(335544320, VelvoLiaTheme.HOVER, hoverBlend);
               int left = this.contactsInnerX() + 4;
               int right = this.contactsInnerRight() - 4;
               ctx.method_25294(left, rowTop, right, rowBottom - 2, body);
               ctx.method_25294(left, rowTop, right, rowTop + 1, selected ? -10575361 : lerpColor(VelvoLiaTheme.BORDER_DIM, VelvoLiaTheme.BORDER_SOFT, hoverBlend));
               if (hoverBlend > 0.05F && !selected) {
                  ctx.method_25294(left + 1, rowBottom - 3, right - 1, rowBottom - 2, 570425344);
               }

               this.drawStatusDot(ctx, left + 8, rowTop + 9, online ? -10956182 : -3122084);
               int hbBadgeX = right - 30;
               int trashX = right - 14;
               // The trash hit box extends 3 px left of the icon and spans rowTop+4 to rowTop+21,
               // lying inside the row's own hit box.
               boolean trashHover = isInside(mouseX, mouseY, trashX - 3, rowTop + 4, trashX + 12, rowTop + 21);
               if (MessageManager.isVelvoLiaContact(contact)) {
                  this.drawHbBadge(ctx, hbBadgeX, rowTop + 8);
               }

               this.drawTrashIcon(ctx, trashX, rowTop + 7, trashHover ? -1511691 : VelvoLiaTheme.TEXT_SUBTLE);
               this.trashHits.add(new TrashHit(contact, trashX - 3, rowTop + 4, trashX + 12, rowTop + 21));
               this.contactRowHits.add(new ContactRowHit(contact, left, rowTop, right, rowBottom));
               String label = VelvoLiaTheme.trimToWidth(this.field_22793, contact, Math.max(32, right - left - 44));
               // Offline overrides selection: an offline contact is drawn in the subtle colour
               // even when selected.
               int textColor = !online ? VelvoLiaTheme.TEXT_SUBTLE : (selected ? -1379073 : VelvoLiaTheme.TEXT_MUTED);
               // The label shifts right by one pixel once the hover value reaches 0.5, since
               // rounding turns values from 0.5 upward into 1.
               ctx.method_51439(this.field_22793, class_2561.method_43470(label), left + 18 + Math.round(hoverBlend), rowTop + 9, textColor, false);
            }

            // Advances by the full 34 px stride even for skipped rows, so later rows keep their
            // positions.
            y += 34;
         }

         ctx.method_44380();
         this.drawVerticalScrollbar(ctx, this.contactsInnerRight() + 4, this.contactsContentY(), this.contactsContentBottom(), visibleHeight, contentHeight, this.contactsScroll);
      }

   }

   /**
    * Shows an empty-state box when there is no selection or no history; otherwise sizes the scroll
    * range, applies bottom sticking and stacks the bubbles.
    */
   private void renderMessages(class_332 ctx, int mouseX, int mouseY) {
      int contentTop = this.chatContentY();
      int contentBottom = this.chatContentBottom();
      int visibleHeight = contentBottom - contentTop;
      ctx.method_44379(this.chatInnerX(), contentTop, this.chatInnerRight(), contentBottom);
      if (this.selectedContact.isBlank()) {
         this.drawEmptyState(ctx, this.chatInnerX(), contentTop + 10, this.chatInnerWidth(), 68, HBLang.tr("No chat selected"), HBLang.tr("Select a contact on the left."));
         ctx.method_44380();
      } else {
         List<MessageManager.PrivateMessage> messages = MessageManager.conversation(this.selectedContact);
         if (messages.isEmpty()) {
            this.drawEmptyState(ctx, this.chatInnerX(), contentTop + 10, this.chatInnerWidth(), 68, HBLang.tr("No history yet"), HBLang.tr("Write the first message below."));
            ctx.method_44380();
         } else {
            int contentHeight = this.measureChatContentHeight(messages);
            this.maxChatScroll = Math.max(0, contentHeight - visibleHeight);
            // When sticking, the scroll jumps to the current maximum, which grows as messages
            // arrive; otherwise the stored value is clamped.
            this.chatScroll = this.stickChatBottom ? this.maxChatScroll : clamp(this.chatScroll, 0, this.maxChatScroll);
            int y = contentTop + 2 - this.chatScroll;

            for (MessageManager.PrivateMessage message : messages) {
               // Each bubble returns its bottom edge, and the gap added here must match the one in
               // measureChatContentHeight or the scroll range would be off.
               y = this.drawBubble(ctx, message, y) + CHAT_GAP;
            }

            ctx.method_44380();
            this.drawVerticalScrollbar(ctx, this.chatInnerRight() + 4, contentTop, contentBottom, visibleHeight, contentHeight, this.chatScroll);
         }
      }
   }

   /**
    * Example: two one-line bubbles give 2 + (28 + 7) × 2 = 72 px; the result never drops below 68,
    * the empty-state box height.
    */
   private int measureChatContentHeight(List<MessageManager.PrivateMessage> messages) {
      int total = 2;

      for (MessageManager.PrivateMessage message : messages) {
         total += this.measureBubbleHeight(message) + CHAT_GAP;
      }

      return Math.max(total, 68);
   }

   private int drawBubble(class_332 ctx, MessageManager.PrivateMessage message, int y) {
      // Wrap width stays between 72 and 220 px; measureBubbleHeight uses the same formula so
      // measured and drawn heights agree.
      int maxTextW = Math.max(72, Math.min(220, this.chatInnerWidth() - 78));
      List<String> lines = this.wrapBubbleText(message.message(), maxTextW);
      // Width is the widest line plus 30 px of padding (at least 82, since line width has a floor
      // of 52), capped at the pane width minus 8 with a floor of 32.
      int bubbleW = Math.min(Math.max(32, this.chatInnerWidth() - 8), this.maxBubbleWidth(lines) + 30);
      int bubbleH = this.bubbleHeight(lines.size());
      // Outgoing bubbles are right-aligned and incoming ones left-aligned, each with a 2 px inset.
      int x = message.outgoing() ? this.chatInnerRight() - bubbleW - 2 : this.chatInnerX() + 2;
      int body = message.outgoing() ? -534023991 : -535224539;
      int accent = message.outgoing() ? -8867585 : -9932678;
      this.drawBubbleShape(ctx, x, y, bubbleW, bubbleH, body, accent, message.outgoing());
      int textX = x + 12;
      int textY = y + 8;

      for(int i = 0; i < lines.size(); ++i) {
         ctx.method_51439(this.field_22793, class_2561.method_43470(lines.get(i)), textX, textY + i * 10, -1, false);
      }

      // Returned as the bottom edge so the caller can stack the next bubble below it.
      return y + bubbleH;
   }

   private int measureBubbleHeight(MessageManager.PrivateMessage message) {
      int maxTextW = Math.max(72, Math.min(220, this.chatInnerWidth() - 78));
      List<String> lines = this.wrapBubbleText(message.message(), maxTextW);
      return this.bubbleHeight(lines.size());
   }

   /**
    * 18 px of padding plus 10 px per line; a three-line message is 18 + 30 = 48 px.
    */
   private int bubbleHeight(int lineCount) {
      return 18 + lineCount * 10;
   }

   /**
    * Three overlapping rectangles approximate rounded corners; the small tail sits on the
    * bottom-right for outgoing and bottom-left for incoming bubbles.
    */
   private void drawBubbleShape(class_332 ctx, int x, int y, int w, int h, int body, int accent, boolean outgoing) {
      ctx.method_25294(x + 4, y, x + w - 4, y + h, body);
      ctx.method_25294(x, y + 4, x + w, y + h - 4, body);
      ctx.method_25294(x + 2, y + 2, x + w - 2, y + h - 2, body);
      ctx.method_25294(x + 5, y, x + w - 5, y + 1, accent);
      if (outgoing) {
         ctx.method_25294(x + w - 4, y + h - 8, x + w, y + h - 3, body);
         ctx.method_25294(x + w - 2, y + h - 5, x + w, y + h - 3, body);
      } else {
         ctx.method_25294(x, y + h - 8, x + 4, y + h - 3, body);
         ctx.method_25294(x, y + h - 5, x + 2, y + h - 3, body);
      }

   }

   /**
    * Title is centred and trimmed to the box width minus 18; the subtitle wraps with the bubble
    * wrapper and starts 29 px below the top.
    */
   private void drawEmptyState(class_332 ctx, int x, int y, int w, int h, String title, String subtitle) {
      ctx.method_25294(x, y, x + w, y + h, 855638016);
      ctx.method_25294(x, y, x + w, y + 1, VelvoLiaTheme.BORDER_DIM);
      ctx.method_27534(this.field_22793, class_2561.method_43470(VelvoLiaTheme.trimToWidth(this.field_22793, title, w - 18)), x + w / 2, y + 13, VelvoLiaTheme.TEXT_MUTED);
      List<String> lines = this.wrapBubbleText(subtitle, Math.max(32, w - 22));
      int textY = y + 29;

      for (String line : lines) {
         ctx.method_27534(this.field_22793, class_2561.method_43470(line), x + w / 2, textY, VelvoLiaTheme.TEXT_SUBTLE);
         textY += 10;
      }

   }

   private void drawSmallButton(class_332 ctx, int x, int y, int w, int h, String label, boolean enabled, int mouseX, int mouseY) {
      boolean hovered = enabled && isInside(mouseX, mouseY, x, y, x + w, y + h);
      ctx.method_25294(x, y, x + w, y + h, enabled ? (hovered ? -14669774 : -15656928) : -16052976);
      ctx.method_25294(x, y, x + w, y + 1, enabled ? VelvoLiaTheme.BORDER_SOFT : VelvoLiaTheme.BORDER_DIM);
      String text = VelvoLiaTheme.trimToWidth(this.field_22793, label, w - 8);
      ctx.method_27534(this.field_22793, class_2561.method_43470(text), x + w / 2, y + 5, enabled ? VelvoLiaTheme.TEXT_PRIMARY : VelvoLiaTheme.TEXT_SUBTLE);
   }

   /**
    * Trash icons are tested before rows because each trash box lies inside its row; in the other
    * order, clicking trash would only select the contact.
    */
   @Override
   public boolean method_25402(class_11909 click, boolean doubled) {
      int mx = (int)click.comp_4798();
      int my = (int)click.comp_4799();

      for (TrashHit hit : this.trashHits) {
         if (isInside(mx, my, hit.x1, hit.y1, hit.x2, hit.y2)) {
            this.confirmDelete(hit.contact);
            return true;
         }
      }

      for (ContactRowHit hit : this.contactRowHits) {
         if (isInside(mx, my, hit.x1, hit.y1, hit.x2, hit.y2)) {
            this.selectedContact = hit.contact;
            // Selecting a contact pins the chat to the bottom, and rerunning the setup method
            // rebuilds the input with the new contact's online state.
            this.stickChatBottom = true;
            this.chatScroll = 0;
            this.method_25426();
            return true;
         }
      }

      return super.method_25402(click, doubled);
   }

   @Override
   public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
      if (isInside(mouseX, mouseY, this.contactsInnerX(), this.contactsContentY(), this.contactsInnerRight(), this.contactsContentBottom())) {
         // Positive vertical wheel values reduce the scroll, moving toward the top: 18 px per unit
         // for contacts, 22 px for the chat.
         this.contactsScroll = clamp((int)(this.contactsScroll - vertical * 18.0), 0, this.maxContactsScroll);
         return true;
      } else if (isInside(mouseX, mouseY, this.chatInnerX(), this.chatContentY(), this.chatInnerRight(), this.chatContentBottom())) {
         this.chatScroll = clamp((int)(this.chatScroll - vertical * 22.0), 0, this.maxChatScroll);
         // Scrolling back to the maximum re-enables sticking, and scrolling up anywhere above it
         // turns sticking off.
         this.stickChatBottom = this.chatScroll >= this.maxChatScroll;
         return true;
      } else {
         return super.method_25401(mouseX, mouseY, horizontal, vertical);
      }
   }

   @Override
   public boolean method_25404(class_11908 input) {
      // Enter and keypad Enter always send the message, even when the input field is not focused.
      if (input.method_74228() != GLFW.GLFW_KEY_ENTER && input.method_74228() != GLFW.GLFW_KEY_KP_ENTER) {
         if (this.input != null && this.input.method_25370() && this.input.method_25404(input)) {
            return true;
         } else {
            return super.method_25404(input);
         }
      } else {
         this.sendMessage();
         return true;
      }
   }

   @Override
   public boolean method_25400(class_11905 input) {
      // Typed characters go to the input only while it is focused; otherwise the superclass
      // handles them.
      return this.input != null && this.input.method_25370() && this.input.method_25400(input) || super.method_25400(input);
   }

   /**
    * The text is trimmed and nothing is sent if it is blank, no contact is selected or there is no
    * connection; offline contacts already have an empty field because refreshInputState clears it
    * on every draw.
    */
   private void sendMessage() {
      String message = this.input == null ? "" : this.input.method_1882().trim();
      if (!message.isBlank() && !this.selectedContact.isBlank()) {
         class_310 mc = class_310.method_1551();
         if (mc.method_1562() != null) {
            // The command carries the encoded text, while the history stores the plain message,
            // and the field is cleared only after both steps.
            mc.method_1562().method_45730("msg " + this.selectedContact + " " + MessageManager.encodeOutgoingMessage(message));
            MessageManager.addOutgoing(this.selectedContact, message);
            this.stickChatBottom = true;
            this.input.method_1852("");
         }
      }
   }

   /**
    * Closing returns to the parent screen instead of leaving the menu entirely.
    */
   @Override
   public void method_25419() {
      class_310.method_1551().method_1507(this.parent);
   }

   /**
    * Keeps the current selection when it still matches a contact ignoring case; a blank or
    * vanished selection falls back to the first contact.
    */
   private void ensureSelectedContact() {
      if (this.selectedContact.isBlank()) {
         this.selectedContact = MessageManager.firstContact();
      } else {
         for (String contact : MessageManager.contacts()) {
            if (contact.equalsIgnoreCase(this.selectedContact)) {
               return;
            }
         }

         this.selectedContact = MessageManager.firstContact();
      }
   }

   /**
    * A change of contact resets the chat to the bottom so the new conversation opens at its latest
    * message.
    */
   private void updateConversationTracking() {
      if (!this.selectedContact.equalsIgnoreCase(this.lastConversationContact)) {
         this.lastConversationContact = this.selectedContact;
         this.lastConversationStamp = MessageManager.conversationStamp(this.selectedContact);
         this.lastConversationSize = MessageManager.conversationSize(this.selectedContact);
         this.stickChatBottom = true;
         this.chatScroll = 0;
      } else {
         long stamp = MessageManager.conversationStamp(this.selectedContact);
         int size = MessageManager.conversationSize(this.selectedContact);
         if (stamp != this.lastConversationStamp || size != this.lastConversationSize) {
            this.lastConversationStamp = stamp;
            this.lastConversationSize = size;
         }

      }
   }

   /**
    * Runs on every draw, so a contact going offline disables the field, removes focus and clears
    * any typed text on the next pass.
    */
   private void refreshInputState() {
      if (this.input != null) {
         boolean canWrite = this.canWriteToSelected();
         this.input.method_1888(canWrite);
         if (!canWrite && this.input.method_25370()) {
            this.input.method_25365(false);
         }

         if (!canWrite) {
            this.input.method_1852("");
         }

         this.input.method_47404(class_2561.method_43470(this.selectedContact.isBlank() ? HBLang.tr("Select a contact...") : HBLang.tr("Write a message...")));
      }
   }

   /**
    * Writing requires both a selection and an online match; this gates the field state and the
    * offline overlay.
    */
   private boolean canWriteToSelected() {
      return !this.selectedContact.isBlank() && this.isContactOnline(this.selectedContact);
   }

   /**
    * Online means the name matches, ignoring case, a profile name in the connection's player entry
    * list; with no client, no connection, or a null or blank name the result is false.
    */
   private boolean isContactOnline(String contact) {
      class_310 mc = class_310.method_1551();
      if (mc != null && mc.method_1562() != null && contact != null && !contact.isBlank()) {
         return mc.method_1562().method_2880().stream().map((entry) -> {
            return entry.method_2966().name();
         }).anyMatch((name) -> {
            return name != null && name.equalsIgnoreCase(contact);
         });
      } else {
         return false;
      }
   }

   /**
    * Deletion only runs after confirmation; it then opens a new MessagesScreen with the original
    * parent, so scroll and hover state start fresh.
    */
   private void confirmDelete(String contact) {
      this.field_22787.method_1507(new ConfirmActionScreen(this, HBLang.tr("Delete contact"), HBLang.tr("Do you really want to delete this contact?"), contact, class_2561.method_43470(HBLang.tr("Delete")), () -> {
         MessageManager.deleteContact(contact);
         this.selectedContact = MessageManager.firstContact();
         this.field_22787.method_1507(new MessagesScreen(this.parent));
      }));
   }

   /**
    * A 5×5 dot built from three rectangles with a single highlight pixel in the centre.
    */
   private void drawStatusDot(class_332 ctx, int x, int y, int color) {
      ctx.method_25294(x + 1, y, x + 4, y + 1, color);
      ctx.method_25294(x, y + 1, x + 5, y + 4, color);
      ctx.method_25294(x + 1, y + 4, x + 4, y + 5, color);
      ctx.method_25294(x + 2, y + 2, x + 3, y + 3, 1090519039);
   }

   /**
    * An 11×9 badge with a top accent line and the text "HB".
    */
   private void drawHbBadge(class_332 ctx, int x, int y) {
      ctx.method_25294(x, y, x + 11, y + 9, -871491806);
      ctx.method_25294(x, y, x + 11, y + 1, -10575361);
      ctx.method_51439(this.field_22793, class_2561.method_43470("HB"), x + 2, y + 1, -4201729, false);
   }

   /**
    * A trash-can icon made from filled rectangles, with two slots cut in a dark colour.
    */
   private void drawTrashIcon(class_332 ctx, int x, int y, int color) {
      ctx.method_25294(x + 1, y, x + 8, y + 1, color);
      ctx.method_25294(x + 3, y - 1, x + 6, y, color);
      ctx.method_25294(x + 2, y + 1, x + 7, y + 2, color);
      ctx.method_25294(x + 1, y + 2, x + 8, y + 3, color);
      ctx.method_25294(x + 2, y + 3, x + 7, y + 9, color);
      ctx.method_25294(x + 1, y + 9, x + 8, y + 10, color);
      ctx.method_25294(x + 3, y + 4, x + 4, y + 8, -15657444);
      ctx.method_25294(x + 5, y + 4, x + 6, y + 8, -15657444);
   }

   /**
    * The header sits at contentY + 6, the same height sectionHeaderY returns, so the chat label in
    * the draw method lines up with it.
    */
   private void drawSectionHeader(class_332 ctx, int x, int w, String label) {
      int headerX = x + 12;
      int headerY = this.contentY() + 6;
      int headerW = w - 24;
      ctx.method_25294(headerX, headerY, headerX + headerW, headerY + 18, 419430400);
      ctx.method_25294(headerX, headerY, headerX + headerW, headerY + 1, VelvoLiaTheme.BORDER_DIM);
      ctx.method_51439(this.field_22793, class_2561.method_43470(VelvoLiaTheme.trimToWidth(this.field_22793, label, headerW - 16)), headerX + 10, headerY + 5, VelvoLiaTheme.TEXT_PRIMARY, false);
   }

   /**
    * Example: visible 200 and content 400 give a 100 px bar, maxScroll 200 and travel 100, so
    * scroll 100 puts the bar at top + 50; nothing is drawn when the content fits.
    */
   private void drawVerticalScrollbar(class_332 ctx, int x, int top, int bottom, int visibleHeight, int contentHeight, int scroll) {
      if (contentHeight > visibleHeight) {
         int barHeight = Math.max(18, (int)((float)visibleHeight / contentHeight * visibleHeight));
         int maxScroll = Math.max(1, contentHeight - visibleHeight);
         int travel = Math.max(1, visibleHeight - barHeight);
         int barY = top + (int)((float)scroll / maxScroll * travel);
         VelvoLiaTheme.drawScrollbar(ctx, x, top, bottom, barY, barHeight);
      }

   }

   /**
    * Splits text into lines that fit the width, trimming leading spaces from each continuation;
    * blank or null text yields one empty line, so an empty bubble is still 28 px tall.
    */
   private List<String> wrapBubbleText(String text, int width) {
      List<String> lines = new ArrayList<>();
      if (text != null && !text.isBlank()) {
         String remaining = text.trim();

         while(!remaining.isEmpty()) {
            String part = this.field_22793.method_27523(remaining, width);
            // An empty piece means not even one character fits; stopping here prevents an endless
            // loop.
            if (part.isEmpty()) {
               break;
            }

            lines.add(part);
            // A piece covering all the remaining text ends the wrap without another substring
            // step.
            if (part.length() >= remaining.length()) {
               break;
            }

            remaining = remaining.substring(part.length()).trim();
         }

         return lines.isEmpty() ? List.of("") : lines;
      } else {
         lines.add("");
         return lines;
      }
   }

   /**
    * Starts at 52 so short messages still get a bubble wide enough to look like one.
    */
   private int maxBubbleWidth(List<String> lines) {
      int max = 52;

      for (String line : lines) {
         max = Math.max(max, this.field_22793.method_1727(line));
      }

      return max;
   }

   /**
    * The value moves 24% of the way toward its target each draw: hovering from 0 gives 0.24 and
    * then 0.4224, and releasing decays it by a factor of 0.76 until it falls below 0.02 and is
    * dropped.
    */
   private float updateHoverBlend(String contact, boolean hovered) {
      float current = this.contactHover.getOrDefault(contact, 0.0F);
      current += ((hovered ? 1.0F : 0.0F) - current) * 0.24F;
      if (current < 0.02F) {
         this.contactHover.remove(contact);
         return 0.0F;
      } else {
         this.contactHover.put(contact, current);
         return current;
      }
   }

   /**
    * Each of the four 8-bit channels is interpolated separately; blending a channel from 0 to 255
    * at 0.5 gives 127 after truncation.
    */
   private static int lerpColor(int from, int to, float blend) {
      blend = Math.max(0.0F, Math.min(1.0F, blend));
      int a = (int)((from >>> 24 & 255) + ((to >>> 24 & 255) - (from >>> 24 & 255)) * blend);
      int r = (int)((from >>> 16 & 255) + ((to >>> 16 & 255) - (from >>> 16 & 255)) * blend);
      int g = (int)((from >>> 8 & 255) + ((to >>> 8 & 255) - (from >>> 8 & 255)) * blend);
      int b = (int)((from & 255) + ((to & 255) - (from & 255)) * blend);
      return a << 24 | r << 16 | g << 8 | b;
   }

   /**
    * Both edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
    */
   private static boolean isInside(double x, double y, int x1, int y1, int x2, int y2) {
      return x >= x1 && x <= x2 && y >= y1 && y <= y2;
   }

   private static int clamp(int value, int min, int max) {
      return Math.max(min, Math.min(max, value));
   }

   /**
    * Example: a 400 px wide screen gives a panel width of min(690, 364) = 364, contacts width
    * max(82, min(172, 121)) = 121, and chat width 364 − 121 − 46 = 197.
    */
   private int panelWidth() {
      return Math.min(690, this.field_22789 - 36);
   }

   private int panelHeight() {
      return Math.min(418, this.field_22790 - 70);
   }

   private int panelX() {
      return (this.field_22789 - this.panelWidth()) / 2;
   }

   private int panelY() {
      // Centres the panel 10 px below the middle but never places its top above 58.
      return Math.max(58, (this.field_22790 - this.panelHeight()) / 2 + 10);
   }

   private int contactsX() {
      return this.panelX() + 16;
   }

   private int contactsWidth() {
      return Math.max(82, Math.min(172, this.panelWidth() / 3));
   }

   private int chatX() {
      return this.contactsX() + this.contactsWidth() + 14;
   }

   private int chatWidth() {
      return this.panelWidth() - this.contactsWidth() - 46;
   }

   private int contentY() {
      return this.panelY() + HEADER_H;
   }

   private int contentHeight() {
      return this.panelHeight() - HEADER_H - 16;
   }

   private int inputX() {
      return this.chatX() + 18;
   }

   private int inputWidth() {
      return Math.max(48, this.chatWidth() - 36);
   }

   private int inputY() {
      return this.panelY() + this.panelHeight() - 76;
   }

   private int sectionHeaderY() {
      return this.contentY() + 6;
   }

   private int contactsInnerX() {
      return this.contactsX() + 14;
   }

   private int contactsInnerRight() {
      return this.contactsX() + this.contactsWidth() - 14;
   }

   private int contactsInnerWidth() {
      return this.contactsInnerRight() - this.contactsInnerX();
   }

   private int contactsContentY() {
      // The offset clears the section header and the gap below it.
      return this.contentY() + LIST_HEADER_H + CONTENT_TOP_GAP;
   }

   /**
    * The contact list stops CONTENT_BOTTOM_GAP plus one row gap above the pane bottom.
    */
   private int contactsContentBottom() {
      return this.contentY() + this.contentHeight() - CONTENT_BOTTOM_GAP - CONTACT_ROW_GAP;
   }

   private int chatInnerX() {
      return this.chatX() + 18;
   }

   private int chatInnerRight() {
      return this.chatX() + this.chatWidth() - 18;
   }

   private int chatInnerWidth() {
      return this.chatInnerRight() - this.chatInnerX();
   }

   private int chatContentY() {
      return this.contentY() + LIST_HEADER_H + CONTENT_TOP_GAP;
   }

   private int chatContentBottom() {
      // The chat area ends CONTENT_BOTTOM_GAP above the input field, so bubbles never overlap it.
      return this.inputY() - CONTENT_BOTTOM_GAP;
   }

   /**
    * Rectangles recorded during drawing and read by the click handler; bounds are inclusive
    * through isInside.
    */
   @Environment(EnvType.CLIENT)
   private record ContactRowHit(String contact, int x1, int y1, int x2, int y2) {
   }

   @Environment(EnvType.CLIENT)
   private record TrashHit(String contact, int x1, int y1, int x2, int y2) {
   }
}
