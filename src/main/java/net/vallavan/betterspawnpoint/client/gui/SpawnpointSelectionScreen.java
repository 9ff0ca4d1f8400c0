/*
 * Lists the client's saved spawn points four to a page, each with a choose, rename and delete
 * button, in one of two modes. TELEPORT sends a teleport request and closes. DEATH_CHOICE sends
 * the chosen point to the server, then calls m_7583_ on the local player and closes; its bottom
 * button does the same without choosing a point. m_232761_ rebuilds the widgets from
 * ClientSpawnHistory.clientHistory and the page field, and it runs again after paging or deleting
 * so the rows follow the current list.
 */
package net.vallavan.betterspawnpoint.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.vallavan.betterspawnpoint.PlayerSpawnData;
import net.vallavan.betterspawnpoint.client.ClientSpawnHistory;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

public class SpawnpointSelectionScreen extends Screen {
    public enum Mode {
        TELEPORT,
        DEATH_CHOICE
    }

    private final Mode mode;
    private int page = 0;
    /**
     * Four rows at 26-pixel steps fit between the title and the navigation row.
     */
    private static final int ITEMS_PER_PAGE = 4;

    public SpawnpointSelectionScreen(Mode mode) {
        super(Component.m_237113_(mode == Mode.TELEPORT ? "Teleport to Spawnpoint" : "Select Respawn Bed"));
        this.mode = mode;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_232761_();
    }

    protected void m_232761_() {
        this.m_169413_();

        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        List<PlayerSpawnData> history = ClientSpawnHistory.clientHistory;
        int totalItems = history.size();
        // The page count rounds up: 9 entries give ceil(9 / 4) = 3 pages, and 0 entries give 0
        // pages.
        int totalPages = (int) Math.ceil((double) totalItems / ITEMS_PER_PAGE);

        // Clamps page after the list shrinks. Deleting the only entry on the last of 3 pages
        // (index 8) leaves 8 entries and 2 pages, so page drops from 2 to 1. With zero pages this
        // check is skipped and page stays at 0.
        if (page >= totalPages && totalPages > 0) {
            page = totalPages - 1;
        }
        if (page < 0) page = 0;

        int startIdx = page * ITEMS_PER_PAGE;
        // endIdx stops at the list size, so the last page can show fewer than four rows; page 2 of
        // 9 entries covers index 8 only.
        int endIdx = Math.min(startIdx + ITEMS_PER_PAGE, totalItems);

        for (int i = startIdx; i < endIdx; i++) {
            PlayerSpawnData spawn = history.get(i);
            // Rows sit 26 pixels apart starting at y - 50, so the fourth row lands at y + 28,
            // above the navigation row at y + 60.
            int buttonY = y - 50 + (i - startIdx) * 26;

            String buttonText = spawn.getName() + " (" + spawn.getDimension().m_135782_().m_135815_() + ")";
            
            // Teleport / respawn button
            this.m_142416_(new Button(x - 140, buttonY, 165, 20, Component.m_237113_(buttonText), (btn) -> {
                // Each lambda captures its own spawn entry, so the button acts on that entry
                // rather than on an index that later deletes would shift.
                if (mode == Mode.TELEPORT) {
                    ModPacketHandler.CHANNEL.sendToServer(new ModPacketHandler.TeleportRequestPacket(spawn.getPos(), spawn.getDimension()));
                    this.m_7379_();
                } else {
                    ModPacketHandler.CHANNEL.sendToServer(new ModPacketHandler.SelectRespawnPointPacket(spawn.getPos(), spawn.getDimension()));
                    // When the local player is null, only the m_7583_ call is skipped; the packet
                    // is still sent and the screen still closes.
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_7583_();
                    }
                    this.m_7379_();
                }
            }));

            // Rename button
            this.m_142416_(new Button(x + 30, buttonY, 50, 20, Component.m_237113_("Rename"), (btn) -> {
                // This screen is passed as the parent, so the rename screen returns to this same
                // instance with its current page.
                Minecraft.m_91087_().m_91152_(new RenameScreen(this, spawn));
            }));

            // Delete button
            this.m_142416_(new Button(x + 85, buttonY, 50, 20, Component.m_237113_("Delete"), (btn) -> {
                // Optimistic client-side removal for instant visual feedback
                ClientSpawnHistory.clientHistory.remove(spawn);
                
                // Tell server to delete it
                ModPacketHandler.CHANNEL.sendToServer(new ModPacketHandler.DeleteSpawnpointPacket(spawn.getPos(), spawn.getDimension()));
                
                // Rebuild UI instantly
                this.m_232761_();
            }));
        }

        // Navigation buttons
        if (totalPages > 1) {
            // Prev and Next exist only when there is more than one page, and each callback
            // re-checks its bound before changing page.
            Button prevButton = new Button(x - 120, y + 60, 50, 20, Component.m_237113_("< Prev"), (btn) -> {
                if (page > 0) {
                    page--;
                    this.m_232761_();
                }
            });
            // From the same bounds, f_93623_ is false for Prev on the first page and for Next on
            // the last.
            prevButton.f_93623_ = page > 0;
            this.m_142416_(prevButton);

            Button nextButton = new Button(x + 70, y + 60, 50, 20, Component.m_237113_("Next >"), (btn) -> {
                if (page < totalPages - 1) {
                    page++;
                    this.m_232761_();
                }
            });
            nextButton.f_93623_ = page < totalPages - 1;
            this.m_142416_(nextButton);
        }

        // Close or Default button
        if (mode == Mode.TELEPORT) {
            this.m_142416_(new Button(x - 100, y + 90, 200, 20, Component.m_237113_("Cancel"), (btn) -> {
                this.m_7379_();
            }));
        } else {
            this.m_142416_(new Button(x - 100, y + 90, 200, 20, Component.m_237113_("Default World Spawn"), (btn) -> {
                // Plain respawn without selecting a saved point
                if (Minecraft.m_91087_().f_91074_ != null) {
                    // Same null guard as in the row buttons, but no packet is sent here, so no
                    // saved point is chosen.
                    Minecraft.m_91087_().f_91074_.m_7583_();
                }
                this.m_7379_();
            }));
        }
    }

    @Override
    public void m_6305_(PoseStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(matrixStack);
        // Draws the title chosen by mode in the constructor.
        m_93208_(matrixStack, this.f_96547_, this.f_96539_.getString(), this.f_96543_ / 2, this.f_96544_ / 2 - 80, 0xFFFFFF);

        List<PlayerSpawnData> history = ClientSpawnHistory.clientHistory;
        // An empty list shows this hint in place of rows. With zero pages no navigation is built
        // either, leaving only the bottom button.
        if (history.isEmpty()) {
            m_93208_(matrixStack, this.f_96547_, "No saved spawn points in your history.", this.f_96543_ / 2, this.f_96544_ / 2 - 15, 0xAAAAAA);
        }

        super.m_6305_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
