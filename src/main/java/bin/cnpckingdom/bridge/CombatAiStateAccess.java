/*
 * Reads the combat library's private per-mob AI state table through reflection and looks a mob up
 * by its UUID. The Field is resolved at most once under a class lock and memoised even when
 * resolution fails. A failure is therefore logged a single time, and later calls just return null.
 * Every failure path yields null instead of throwing.
 */
package bin.cnpckingdom.bridge;

import bin.cnpckingdom.CnpcKingdom;

import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Mob;

/**
 * 通过反射访问天国战斗私有的共享状态表：
 * {@code com.kingdomcomecombat.ai.HumanoidCombatAiTicker.STATES}。
 *
 * <p>若字段无法访问或不是 Map，{@link #get(Mob)} 返回 null，不会抛异常。
 */
public final class CombatAiStateAccess {

    private static Field statesField;
    /**
     * Set before the lookup is attempted, so a failed resolution is never retried.
     */
    private static boolean resolved;

    private CombatAiStateAccess() {}

    public static HumanoidCombatAiState get(Mob mob) {
        if (mob == null) return null;
        Map<UUID, HumanoidCombatAiState> states = states();
        if (states == null) return null;
        try {
            return states.get(mob.getUUID());
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<UUID, HumanoidCombatAiState> states() {
        Field field = resolveField();
        if (field == null) return null;
        try {
            // Static field, hence the null receiver; the map is read again on each call rather
            // than held here.
            Object value = field.get(null);
            if (!(value instanceof Map<?, ?> map)) return null;
            // Unchecked: only the Map type is verified, not its key or value types.
            return (Map<UUID, HumanoidCombatAiState>) map;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    private static synchronized Field resolveField() {
        if (resolved) return statesField;
        resolved = true;
        try {
            Field field = HumanoidCombatAiTicker.class.getDeclaredField("STATES");
            field.setAccessible(true);
            statesField = field;
        } catch (ReflectiveOperationException | RuntimeException error) {
            CnpcKingdom.LOG.error(
                    "[{}] 无法访问天国战斗的 HumanoidCombatAiTicker.STATES（{}），攻击节奏与距离拉扯优化将不生效。",
                    CnpcKingdom.NAME,
                    error.toString());
            statesField = null;
        }
        return statesField;
    }
}
