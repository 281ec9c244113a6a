/*
 * Routes card actions between Java handlers and plugin events, and hands outgoing action maps to
 * the render engine. Handlers register through addHandler, which stores one ActionProvider per
 * event, and addEventListener, which stores any number of ActionEventTask observers per event.
 * createAction reads both maps: it resolves an action's event name, notifies the observers, then
 * returns the single provider's result. Event names that resolve to the empty event go to the
 * plugin's own event instead, and IActionMap actions the plugin calls back with reach the render
 * engine through sendAction.
 */
package app.wallpaper;

import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.CardActionProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.component.provider.impl.EventListProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CrossHandler extends AbstractModuleProvider implements CardActionProvider {
    private final Logger log;
    /**
     * listeners holds one ActionProvider per event and eventListeners holds a Set of
     * ActionEventTask per event; both use raw types, so every read in this class casts.
     */
    private final Map listeners, eventListeners;

    public CrossHandler() {
        log = LoggerFactory.getLogger(CrossHandler.class);
        this.listeners = new ConcurrentHashMap();
        this.eventListeners = new ConcurrentHashMap();
    }

    @Override
    public final IAction createAction(IActionMap plugin) {
        log.debug("["+plugin.getEvent()+"] ["+plugin.getAction()+"] [call java]");
        // When valueOfDefault maps the name to Event.empty, the plugin branch below handles it;
        // any other value is looked up in the two handler maps.
        EnumUtil.Event event=EnumUtil.Event.valueOfDefault(plugin.getEvent());
        if(event==EnumUtil.Event.empty){
            IEvent pluginEvent=ProviderRegistry.getPlugin().getEvent(plugin.getEvent());
            if(pluginEvent!=null){
                // Only IActionMap results reaching this callback are forwarded, through
                // sendAction, to the render engine; other action types are ignored.
                pluginEvent.callPlugin(plugin,new IEventCallback(){
                    @Override
                    public void pluginCall(IAction action) {
                        if(action instanceof IActionMap){
                            CrossHandler.this.sendAction((IActionMap)action);
                        }
                    }});
            }
            // The plugin branch always returns null, also when no plugin event exists for the
            // name; any result arrives only through the callback.
            return null;
        }else{
            Set handlers = (Set) eventListeners.get(event);
            if(handlers!=null){
                Iterator item = handlers.iterator();
                while (item.hasNext()) {
                    // Each observer runs in its own try block, so an exception from one is logged
                    // and the remaining observers are still notified before the provider is
                    // consulted.
                    try {
                        ActionEventTask listener = (ActionEventTask) item.next();
                        listener.onNotifyAction(plugin);
                        log.info("notify java event:{} handler:{}",event,listener);
                    } catch (Exception e) {
                        log.warn(e);
                    }
                }
            }
            // Observers are notified even when no provider is registered; in that case the event
            // is logged as missing and null is returned.
            ActionProvider listener=(ActionProvider) listeners.get(event);
            if(listener!=null){
                return listener.handleAction(plugin);
            }else{
                log.error("CrossHandler not contains event:{}",event);
                return null;
            }
        }
    }

    @Override
    public final void addAction(ActionTask task) {
        IActionMap actionMap = task.getActionMap();
        // Same path as sendAction: the task's action map goes to the render engine with the same
        // false argument.
        ProviderRegistry.getRenderEngine().callEngine(actionMap, false);
    }

    @Override
    public final boolean addEventListener(ActionEventTask task) {
        Set set = null;
        // The set for an event is created on first registration; being a HashSet, it keeps one
        // entry when an equal task is registered twice, yet the method still returns true.
        if (this.eventListeners.containsKey(task.getEvent())) {
            set = (Set) this.eventListeners.get(task.getEvent());
        }
        else{
            set = new HashSet();
            this.eventListeners.put(task.getEvent(), set);
        }
        set.add(task);
        log.info("[register {} listener {}]", task.getEvent().name(), task.getClass());
        return true;
    }

    @Override
    public final boolean addHandler(ActionProvider provider) {
        if (provider == null) {
            throw new RuntimeException("bad");
        }
        else{
            // A provider listing several events is stored under each of them with put, replacing
            // any provider already there; a null event array registers nothing and returns false,
            // while an empty one returns true with nothing registered.
            if(provider instanceof EventListProvider){
                EventListProvider listpre=(EventListProvider)provider;
                EnumUtil.Event[] eventArray= listpre.getEvents();
                if (eventArray != null) {
                    EnumUtil.Event[] arrayOfEvent = eventArray;
                    int j = arrayOfEvent.length;
                    for (int i = 0; i < j; i++) {
                        EnumUtil.Event event = arrayOfEvent[i];
                        this.listeners.put(event,provider);
                    }
                    return true;
                }else{
                    return false;
                }
            }else{
                // A single-event provider never replaces an existing one: the first registration
                // for an event wins and later ones return false.
                if (listeners.containsKey(provider.getEvent())) {
                    log.info("[contains {} listener {}]",provider.getEvent().name(), provider.getClass());
                    return false;
                }
                this.listeners.put(provider.getEvent(), provider);
                log.info("[register {} listener {}]",provider.getEvent().name(), provider.getClass());
                return true;
            }
        }
    }

    @Override
    public final void sendAction(IActionMap actionMap) {
        ProviderRegistry.getRenderEngine().callEngine(actionMap, false);
    }

    @Override
    public MODULE_NAME moduleName() {
        return MODULE_NAME.cross;
    }
}
