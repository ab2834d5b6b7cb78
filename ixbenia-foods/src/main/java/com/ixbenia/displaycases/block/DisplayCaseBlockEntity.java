/*
 * Keeps the contents of one display case: either a single item or one Pokemon saved as NBT, along
 * with the owner's UUID and a per-case id. Player clicks go through interact, which takes back
 * existing contents, stores one item from the hand, or opens a party menu whose clicks call
 * selectPokemon. A stored Pokemon is shown as a live PokemonEntity tagged with this case's id.
 * serverTick re-finds, repositions and re-protects that entity, and respawns it after a grace
 * period if it is gone. Removal paths return the Pokemon to the owner's party or PC before
 * clearing pokemonData, and each content change ends in sync.
 */
package com.ixbenia.displaycases.block;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;
import com.ixbenia.displaycases.IxbeNiaDisplayCases;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7225;
import net.minecraft.class_747;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public final class DisplayCaseBlockEntity extends class_2586 {
    /**
     * Each display entity is tagged with this prefix plus caseId; isDisplayPokemon tests only the
     * prefix, while findDisplayEntity matches one case's full tag.
     */
    private static final String DISPLAY_TAG_PREFIX = "ixbenia_display_case_";
    // Ticks to wait after loading before a missing display Pokemon is respawned.
    private static final int ENTITY_LOAD_GRACE_TICKS = 40;

    /**
     * Persisted as case_id so the entity tag stays stable across reloads; a tag without case_id
     * gets a fresh random id on load.
     */
    private UUID caseId = UUID.randomUUID();
    /**
     * Null means unclaimed: canAccess lets anyone in, and the first interact, placement or Pokemon
     * insertion sets it.
     */
    private UUID owner;
    /**
     * Cached id of the spawned display entity, used only as a lookup hint, since findDisplayEntity
     * falls back to a tag search and re-caches.
     */
    private UUID displayEntityId;
    /**
     * An empty stack means no item is shown; each insertion path requires hasDisplay to be false
     * first.
     */
    private class_1799 displayedItem = class_1799.field_8037;
    /**
     * The live entity is rebuilt from a copy of this tag, so this tag, not the entity, is what
     * gets returned to the owner.
     */
    private @Nullable class_2487 pokemonData;
    /**
     * Advanced only while pokemonData is set; reset to 0 on load and set to
     * ENTITY_LOAD_GRACE_TICKS on insertion or migration.
     */
    private int age;

    public DisplayCaseBlockEntity(class_2338 pos, class_2680 state) {
        super(IxbeNiaDisplayCases.DISPLAY_CASE_BLOCK_ENTITY, pos, state);
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        sync();
    }

    /**
     * Never overwrites an owner that is already set or loaded.
     */
    void claimOwner(UUID owner) {
        if (this.owner == null) {
            setOwner(owner);
        }
    }

    /**
     * Unowned cases are open to all; otherwise the owner or a player passing method_5687(2) may
     * use it.
     */
    public boolean canAccess(class_1657 player) {
        return owner == null || owner.equals(player.method_5667()) || player.method_5687(2);
    }

    public void sendNotOwner(class_1657 player) {
        player.method_7353(class_2561.method_43471("message.ixbenia_display_cases.not_owner"), true);
    }

    public boolean hasDisplay() {
        return !displayedItem.method_7960() || pokemonData != null;
    }

    public class_1799 getDisplayedItem() {
        return displayedItem;
    }

    /**
     * Only a base or pedestal with no glass above counts as open, and only open cases can hold a
     * Pokemon.
     */
    public boolean isOpenDisplay() {
        return isBaseStorage() && !isEnclosedDisplay();
    }

    public boolean isBaseStorage() {
        return method_11010().method_26204() instanceof DisplayCaseBaseBlock
                || method_11010().method_26204() instanceof DisplayCasePedestalBlock;
    }

    public boolean isEnclosedDisplay() {
        if (method_11010().method_26204() instanceof DisplayCaseGlassBlock) {
            return true;
        }
        // Base storage counts as enclosed when the block directly above is display case glass.
        return isBaseStorage() && field_11863 != null
                && isEnclosedBy(field_11863.method_8320(field_11867.method_10084()));
    }

    boolean isEnclosedBy(class_2680 above) {
        return isBaseStorage() && above.method_27852(IxbeNiaDisplayCases.DISPLAY_CASE_GLASS);
    }

    public DisplayFacing getDisplayFacing() {
        return method_11010().method_11654(EightWayDisplayBlock.FACING);
    }

    /**
     * Also requires an empty case and method_11015 to be false.
     */
    boolean canInsertPokemon() {
        return isOpenDisplay() && !hasDisplay() && !method_11015();
    }

    public double getDisplayYOffset() {
        return getSurfaceHeight();
    }

    /**
     * Base blocks report their own height, a pedestal uses 1.0, any other block 0.0.
     */
    public double getSurfaceHeight() {
        return method_11010().method_26204() instanceof DisplayCaseBaseBlock base
                ? base.getSurfaceHeight()
                : method_11010().method_26204() instanceof DisplayCasePedestalBlock ? 1.0 : 0.0;
    }

    public double getItemDisplayY() {
        if (method_11010().method_26204() instanceof DisplayCaseGlassBlock) {
            return 0.5;
        }
        return getItemDisplayY(isEnclosedDisplay());
    }

    /**
     * Enclosed items float half a block above the surface and open ones sit 0.002 above it, so a
     * pedestal gives 1.5 or 1.002.
     */
    double getItemDisplayY(boolean enclosed) {
        return enclosed ? getSurfaceHeight() + 0.5 : getSurfaceHeight() + 0.002;
    }

    /**
     * Matches the display entity of any case, because only the prefix is checked.
     */
    public static boolean isDisplayPokemon(class_1297 entity) {
        return entity instanceof PokemonEntity
                && entity.method_5752().stream().anyMatch(tag -> tag.startsWith(DISPLAY_TAG_PREFIX));
    }

    /**
     * Access is checked before the owner is claimed, and existing contents are handed back before
     * any insertion, so a full case is emptied rather than overwritten.
     */
    public void interact(class_3222 player, class_1268 hand) {
        if (!canAccess(player)) {
            sendNotOwner(player);
            return;
        }
        if (owner == null) {
            owner = player.method_5667();
        }
        if (hasDisplay()) {
            retrieve(player);
            return;
        }

        class_1799 held = player.method_5998(hand);
        if (!held.method_7960()) {
            // Stores a single-count copy; the held stack shrinks by one unless the field_7477
            // ability flag is set.
            displayedItem = held.method_46651(1);
            if (!player.method_31549().field_7477) {
                held.method_7934(1);
            }
            player.method_7353(class_2561.method_43469("message.ixbenia_display_cases.insert_item", displayedItem.method_7964()), true);
            sync();
            return;
        }
        // Empty hand on an empty case offers the party instead.
        openPartySelection(player);
    }

    private void openPartySelection(class_3222 player) {
        // Enclosed and glass cases take items only; canInsertPokemon then quietly rejects a case
        // that is no longer empty.
        if (!isOpenDisplay()) {
            player.method_7353(class_2561.method_43471("message.ixbenia_display_cases.items_only"), true);
            return;
        }
        if (!canInsertPokemon()) {
            return;
        }

        var party = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (party.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.ixbenia_display_cases.party_empty"), true);
            return;
        }

        PokemonSelectionContainer selection = new PokemonSelectionContainer(this, player, party);
        player.method_17355(new class_747(
                (containerId, inventory, ignored) -> new class_1707(
                        class_3917.field_18664, containerId, inventory, selection, 1) {
                    // Shift-clicks and number keys would move an icon out without taking it, so
                    // every click on the nine icons selects instead.
                    @Override
                    public void method_7593(int slot, int button, class_1713 action, class_1657 clicker) {
                        // Slots 0 to 8 belong to the selection container; higher slots are the
                        // player's inventory and keep normal handling.
                        if (slot >= 0 && slot < 9) selection.method_5441(slot); else super.method_7593(slot, button, action, clicker);
                    }
                },
                class_2561.method_43471("container.ixbenia_display_cases.party")
        ));
    }

    /**
     * Everything is checked again because the menu can stay open while the case changes: it must
     * still be an empty open display, this same block entity at its position, accessible, and
     * within 64.0 of the block centre.
     */
    boolean selectPokemon(class_3222 player, int partySlot) {
        if (!canInsertPokemon() || field_11863 == null || field_11863.method_8321(field_11867) != this
                || !canAccess(player) || player.method_5707(class_243.method_24953(field_11867)) > 64.0) {
            return false;
        }

        var party = Cobblemon.INSTANCE.getStorage().getParty(player);
        var pokemon = party.get(partySlot);
        if (pokemon == null) {
            return false;
        }

        // A Pokemon that is currently battling can't be put on display.
        var activeEntity = pokemon.getEntity();
        if (activeEntity != null && activeEntity.isBattling()) {
            player.method_7353(class_2561.method_43471("message.ixbenia_display_cases.pokemon_busy"), true);
            return false;
        }

        // The Pokemon is recalled and saved before removal; if the party refuses to remove it,
        // nothing is stored.
        pokemon.recall();
        var saved = pokemon.saveToNBT(field_11863.method_30349(), new class_2487());
        if (!party.remove(pokemon)) {
            return false;
        }

        pokemonData = saved;
        owner = player.method_5667();
        // Starting at the grace value means a vanished entity is respawned at the next ten-tick
        // check without a fresh wait.
        age = ENTITY_LOAD_GRACE_TICKS;
        spawnDisplayPokemon((class_3218) field_11863);
        // Closing the menu stops a second selection.
        player.method_7346();
        player.method_7353(class_2561.method_43469("message.ixbenia_display_cases.insert_pokemon", pokemon.getDisplayName(false)), true);
        sync();
        return true;
    }

    /**
     * An item goes back to whoever clicks, while a Pokemon goes to the owner's storage, which may
     * not be the clicking player.
     */
    private void retrieve(class_3222 player) {
        if (!displayedItem.method_7960()) {
            class_1799 returned = displayedItem.method_7972();
            displayedItem = class_1799.field_8037;
            // Tries the inventory first and drops the stack at the player if it does not fit.
            if (!player.method_31548().method_7394(returned)) {
                player.method_7328(returned, false);
            }
            player.method_7353(class_2561.method_43469("message.ixbenia_display_cases.return_item", returned.method_7964()), true);
            sync();
            return;
        }
        // If neither the owner's party nor PC accepts the Pokemon, the case keeps it and nothing
        // is cleared.
        if (pokemonData == null || !returnPokemonToOwner()) {
            return;
        }
        // The name comes from pokemonData, so it must be read before the field is cleared.
        var name = readPokemon().getDisplayName(false).getString();
        discardDisplayEntity();
        pokemonData = null;
        player.method_7353(class_2561.method_43469("message.ixbenia_display_cases.return_pokemon", name), true);
        sync();
    }

    /**
     * Runs before a player breaks the case: the Pokemon goes back to its owner first, and false
     * (neither party nor PC takes it) keeps the case standing with the Pokemon in it.
     */
    public boolean returnPokemonBeforeBreak() {
        if (pokemonData != null && returnPokemonToOwner()) {
            discardDisplayEntity();
            pokemonData = null;
            sync();
        }
        return pokemonData == null;
    }

    /**
     * Server only: the item drops at the block centre, the Pokemon goes to the owner, and any
     * display entity is removed either way.
     */
    public void onCaseBroken() {
        if (!(field_11863 instanceof class_3218 serverWorld)) {
            return;
        }
        if (!displayedItem.method_7960()) {
            class_1264.method_5449(serverWorld, field_11867.method_10263() + .5, field_11867.method_10264() + .5, field_11867.method_10260() + .5, displayedItem);
            displayedItem = class_1799.field_8037;
        }
        if (pokemonData != null) {
            if (returnPokemonToOwner()) {
                pokemonData = null;
            } else {
                IxbeNiaDisplayCases.LOGGER.error("Could not return Pokemon from broken display case at {}", field_11867);
            }
        }
        discardDisplayEntity();
        method_5431();
    }

    /**
     * Party first, PC as fallback; returns false off-server, with no owner, with no Pokemon, or
     * when both refuse.
     */
    private boolean returnPokemonToOwner() {
        if (!(field_11863 instanceof class_3218 serverWorld) || owner == null || pokemonData == null) {
            return false;
        }
        var pokemon = readPokemon();
        if (Cobblemon.INSTANCE.getStorage().getParty(owner, serverWorld.method_30349()).add(pokemon)) {
            return true;
        }
        return Cobblemon.INSTANCE.getStorage().getPC(owner, serverWorld.method_30349()).add(pokemon);
    }

    private Pokemon readPokemon() {
        // Loads from a copy each time, so each call yields a new Pokemon and the stored tag is
        // left unchanged.
        return new Pokemon().loadFromNBT(field_11863.method_30349(), pokemonData.method_10553());
    }

    private void spawnDisplayPokemon(class_3218 world) {
        // Skips a case that is not open, holds no Pokemon, or already has a findable entity, so
        // repeated calls add no second entity.
        if (!isOpenDisplay() || pokemonData == null || findDisplayEntity(world) != null) {
            return;
        }
        var entity = new PokemonEntity(world, readPokemon(), CobblemonEntities.POKEMON);
        positionDisplayPokemon(entity);
        protectDisplayEntity(entity);
        // The id is recorded and the scale fitted only once the world accepts the spawn.
        if (world.method_8649(entity)) {
            displayEntityId = entity.method_5667();
            fitPokemonInside(entity);
            sync();
        } else {
            IxbeNiaDisplayCases.LOGGER.error("Failed to spawn display Pokemon at {}", field_11867);
        }
    }

    /**
     * Adds this case's tag, makes the Pokemon uncatchable if it is not already, zeroes motion,
     * marks it unbattleable, keeps it out of the spawn cap, sets freeze frame to -1 and hides its
     * name; serverTick reapplies this on each check.
     */
    private void protectDisplayEntity(PokemonEntity entity) {
        entity.method_5780(entityTag());
        if (!entity.getPokemon().isUncatchable()) {
            UncatchableProperty.INSTANCE.uncatchable().apply(entity.getPokemon());
        }
        entity.method_5684(true);
        entity.method_5971();
        entity.method_5977(true);
        entity.method_5803(true);
        entity.method_18799(class_243.field_1353);
        entity.method_5841().method_12778(PokemonEntity.getUNBATTLEABLE(), true);
        entity.setCountsTowardsSpawnCap(false);
        entity.method_5841().method_12778(PokemonEntity.getCOUNTS_TOWARDS_SPAWN_CAP(), false);
        entity.method_5841().method_12778(PokemonEntity.getFREEZE_FRAME(), -1f);
        entity.hideNameRendering();
    }

    // Scales the Pokemon down so it fits inside the case.
    private void fitPokemonInside(PokemonEntity entity) {
        var width = entity.method_17681();
        var height = entity.method_17682();
        // A zero or negative size would make the divisions below meaningless, so the scale is left
        // alone.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Fits a 0.72 by 0.78 box and never enlarges: width 1.44 and height 1.0 give min(1, 0.5,
        // 0.78) = 0.5, while 0.5 by 0.5 stays at 1.
        float fit = Math.min(1f, Math.min(0.72f / width, 0.78f / height));
        float original = entity.getPokemon().getScaleModifier();
        entity.method_5841().method_12778(PokemonEntity.getSCALE_MODIFIER(), original * fit);
    }

    /**
     * Tries the cached id first, then searches a box grown by 3 around the block for a
     * PokemonEntity with this case's tag, and caches the first match.
     */
    private @Nullable PokemonEntity findDisplayEntity(class_3218 world) {
        if (displayEntityId != null && world.method_14190(displayEntityId) instanceof PokemonEntity entity && entity.method_5805()) {
            return entity;
        }
        class_238 area = new class_238(field_11867).method_1014(3);
        var matches = world.method_8390(PokemonEntity.class, area,
                candidate -> candidate.method_5805() && candidate.method_5752().contains(entityTag()));
        if (!matches.isEmpty()) {
            var entity = matches.getFirst();
            displayEntityId = entity.method_5667();
            return entity;
        }
        return null;
    }

    private void discardDisplayEntity() {
        if (field_11863 instanceof class_3218 serverWorld) {
            var entity = findDisplayEntity(serverWorld);
            if (entity != null) {
                entity.method_31472();
            }
        }
        // The cached id is cleared even off-server or when no entity was found.
        displayEntityId = null;
    }

    private String entityTag() {
        return DISPLAY_TAG_PREFIX + caseId;
    }

    /**
     * The horizontal centre of the block, 0.06 above the display surface.
     */
    class_243 displayCenter() {
        return new class_243(field_11867.method_10263() + .5, field_11867.method_10264() + getSurfaceHeight() + .06, field_11867.method_10260() + .5);
    }

    /**
     * The same yaw goes to every rotation field and pitch is zero, so the Pokemon faces the case's
     * eight-way facing.
     */
    private void positionDisplayPokemon(PokemonEntity entity) {
        var center = displayCenter();
        float yaw = getDisplayFacing().toYRot();
        entity.method_5808(center.field_1352, center.field_1351, center.field_1350, yaw, 0f);
        entity.method_5636(yaw);
        entity.method_5847(yaw);
        entity.field_6220 = yaw;
        entity.field_6259 = yaw;
        entity.field_5982 = yaw;
        entity.field_6004 = 0f;
    }

    /**
     * Called each server tick; Pokemon work runs every tenth tick. After a load, age reaches 10,
     * 20 and 30 without a respawn, and at 40 a missing entity is spawned.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, DisplayCaseBlockEntity blockEntity) {
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }
        // Contents left in a glass case move down into the base storage below it.
        if (state.method_26204() instanceof DisplayCaseGlassBlock) {
            blockEntity.migrateLegacyGlass(serverWorld);
        }
        // Cases holding only an item, or nothing, need no entity work, and age stays put.
        if (blockEntity.pokemonData == null) {
            return;
        }

        blockEntity.age++;
        if (blockEntity.age % 10 != 0) {
            return;
        }

        // An enclosed case loses its entity but keeps pokemonData, so the Pokemon reappears once
        // the case is open again.
        if (!blockEntity.isOpenDisplay()) {
            blockEntity.discardDisplayEntity();
            return;
        }

        var entity = blockEntity.findDisplayEntity(serverWorld);
        if (entity == null) {
            // Give a saved display entity time to load before spawning a replacement.
            if (blockEntity.age >= ENTITY_LOAD_GRACE_TICKS) {
                blockEntity.spawnDisplayPokemon(serverWorld);
            }
            return;
        }
        // Resetting position, motion and protection each check undoes any drift since the last
        // one.
        blockEntity.positionDisplayPokemon(entity);
        entity.method_18799(class_243.field_1353);
        blockEntity.protectDisplayEntity(entity);
    }

    /**
     * Moves contents only into an empty base storage case directly below, and removes this case's
     * own entity first because its tag names this case.
     */
    private void migrateLegacyGlass(class_3218 world) {
        if (!hasDisplay()
                || !(world.method_8321(field_11867.method_10074()) instanceof DisplayCaseBlockEntity base)
                || !base.isBaseStorage() || base.hasDisplay()) {
            return;
        }
        discardDisplayEntity();
        migrateContentsTo(base);
    }

    /**
     * Moves the contents into an empty base storage.
     */
    boolean migrateContentsTo(DisplayCaseBlockEntity base) {
        // Refuses when there is nothing to move or the target is not empty base storage, so
        // contents are never merged or overwritten.
        if (!hasDisplay() || !base.isBaseStorage() || base.hasDisplay()) {
            return false;
        }
        base.displayedItem = displayedItem;
        base.pokemonData = pokemonData;
        // An owner already on the base is kept.
        if (base.owner == null) {
            base.owner = owner;
        }
        // Lets the base respawn the Pokemon at its next check without waiting out the grace
        // period.
        base.age = ENTITY_LOAD_GRACE_TICKS;
        displayedItem = class_1799.field_8037;
        pokemonData = null;
        displayEntityId = null;
        base.sync();
        sync();
        return true;
    }

    /**
     * Marks the data changed and calls method_8413 with the unchanged state and flag 2, so
     * watchers see the new contents.
     */
    private void sync() {
        method_5431();
        if (field_11863 != null) {
            var state = method_11010();
            field_11863.method_8413(field_11867, state, state, 2);
        }
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // Only case_id is always written; the other keys are written only when present, and load
        // treats a missing key as null or empty.
        tag.method_25927("case_id", caseId);
        if (owner != null) {
            tag.method_25927("owner", owner);
        }
        if (displayEntityId != null) {
            tag.method_25927("display_entity", displayEntityId);
        }
        if (!displayedItem.method_7960()) {
            tag.method_10566("item", displayedItem.method_57358(registries));
        }
        if (pokemonData != null) {
            tag.method_10566("pokemon", pokemonData.method_10553());
        }
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        caseId = tag.method_25928("case_id") ? tag.method_25926("case_id") : UUID.randomUUID();
        owner = tag.method_25928("owner") ? tag.method_25926("owner") : null;
        displayEntityId = tag.method_25928("display_entity") ? tag.method_25926("display_entity") : null;
        displayedItem = tag.method_10545("item") ? class_1799.method_57359(registries, tag.method_10562("item")) : class_1799.field_8037;
        pokemonData = tag.method_10545("pokemon") ? tag.method_10562("pokemon").method_10553() : null;
        // Resetting age makes the grace period run after every load before a replacement entity is
        // spawned.
        age = 0;
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }

    public @Nullable class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public @Nullable class_2596 method_38235() {
        return getUpdatePacket();
    }

    /**
     * A nine-slot container for the party menu: slots 0 to 5 mirror the party, 6 to 8 hold
     * fillers, and taking from a slot runs a selection instead of handing out the icon.
     */
    private static final class PokemonSelectionContainer implements class_1263 {
        private final DisplayCaseBlockEntity displayCase;
        private final class_3222 player;
        private final List<class_1799> icons = new ArrayList<>(9);
        /**
         * Latches after the first successful selection, so later clicks do nothing.
         */
        private boolean selected;

        private PokemonSelectionContainer(DisplayCaseBlockEntity displayCase, class_3222 player, PlayerPartyStore party) {
            this.displayCase = displayCase;
            this.player = player;
            for (int slot = 0; slot < 9; slot++) {
                // The party fills slots 0 to 5, and the last three slots get a blank-named filler.
                var pokemon = slot < 6 ? party.get(slot) : null;
                class_1799 icon;
                if (pokemon != null) {
                    icon = new class_1799(CobblemonItems.POKE_BALL);
                    // The label is the Pokemon's name followed by its level, for example the name
                    // then "  Lv. 12".
                    icon.method_57379(class_9334.field_49631,
                            pokemon.getDisplayName(false).method_27661().method_10852(class_2561.method_43470("  Lv. " + pokemon.getLevel())));
                } else {
                    icon = new class_1799(class_1802.field_8871);
                    icon.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
                }
                icons.add(icon);
            }
        }

        @Override public int method_5439() { return 9; }
        @Override public boolean method_5442() { return false; }
        @Override public class_1799 method_5438(int slot) {
            return slot >= 0 && slot < icons.size() ? icons.get(slot) : class_1799.field_8037;
        }
        /**
         * Both removal paths select and return an empty stack, so icons never leave the menu.
         */
        @Override public class_1799 method_5434(int slot, int amount) { select(slot); return class_1799.field_8037; }
        @Override public class_1799 method_5441(int slot) { select(slot); return class_1799.field_8037; }
        /**
         * Writes are ignored and method_5437 refuses every stack, so nothing can be placed into
         * the menu.
         */
        @Override public void method_5447(int slot, class_1799 stack) { }
        @Override public void method_5431() { }
        /**
         * The menu stays usable only while this case is still in place and the player is within 64
         * of its centre, the same limit selectPokemon checks.
         */
        @Override public boolean method_5443(class_1657 player) {
            return displayCase.field_11863 != null
                    && displayCase.field_11863.method_8321(displayCase.field_11867) == displayCase
                    && player.method_5707(class_243.method_24953(displayCase.field_11867)) <= 64;
        }
        @Override public boolean method_5437(int slot, class_1799 stack) { return false; }
        @Override public void method_5448() { }

        private void select(int slot) {
            // Filler and out-of-range slots are ignored.
            if (!selected && slot >= 0 && slot < 6) {
                selected = displayCase.selectPokemon(player, slot);
            }
        }
    }
}
